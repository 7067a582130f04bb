/*
 * Every material must give its id and unlock rule; the extension name and author default to an
 * empty name and null, so implementers may omit them.
 */
package unnamed;

import com.brimelor.wallpaper.base.bean.AuthorBean;

/** What a making screen, a pay request or an event needs to know of the material it runs on. */
public interface ExecInfoBean {
    String getExecId();

    /** 0: unlocked by an ad, 1: VIP only, else free. */
    int getExecVipFeatures();

    default String getExtName() {
        return "";
    }

    default AuthorBean getExecAuthorPhoto() {
        return null;
    }
}
