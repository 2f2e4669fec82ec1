// Stand-in for the host SDK's framework: a service the host releases when it shuts down.
package com.bytedance.ttgame.framework.module.spi;

public interface IReleasable {
    void onRelease();
}
