/*
 * Has only getters, so whatever parses the reply must set the fields. toString guards against a
 * missing obj, so a reply without one prints pageUrl=null instead of throwing.
 */
package gallania.com.znfjwakkdk.entity;

/** Answer of the API server's api/getPolicyInfo. */
public class PolicyInfoModel {

    private int code;
    private Obj obj;

    public int getCode() {
        return code;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }

    @Override
    public String toString() {
        return "PolicyInfoModel{code=" + code + ", pageUrl=" + (obj == null ? null : obj.pageUrl) + "}";
    }
}
