// Stand-in for the host SDK's framework: marks an interface that ServiceManager serves.
package com.bytedance.ttgame.framework.module.spi;

public interface IService {
}
