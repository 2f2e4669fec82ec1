/*
 * Maps the build flavor fixed in the code to an app store package name.
 */
package optional.rating;

/**
 * 当前打包渠道对应的应用商店包名，其他渠道返回空字符串""
 */
public class StorePackages {
    public static String getStorePackageName() {
        // The switched value is a constant that matches the first case.
        switch ("i18nToutiao") {
            case "i18nToutiao":{
                return "com.android.vending";
            }
            default:{
                return "";
            }
        }
    }
}
