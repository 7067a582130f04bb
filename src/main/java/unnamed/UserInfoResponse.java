/*
 * Response data read by UserSessionManager. appUnusable and logoutRequired choose which notice is
 * shown, forceLogout becomes the queue flag, a null expireTime is treated as 0, and token and
 * refreshToken are persisted. The status code checked against 200 comes from AdConfig3.
 */
package unnamed;

import java.util.List;

/**
 * 用户会话检查响应
 *
 */
public class UserInfoResponse extends AdConfig3 {
    public String name;
    public String description;
    public String title2;
    public String message;
    public boolean enabled4;
    public Integer level;
    public List<String> channels;
    /** 登出控制时间戳 */
    public Long expireTime;
    /** 应用是否被禁用 */
    public boolean appUnusable;
    public String accessToken;
    /** 持久化的第二个令牌 */
    public String refreshToken;
    /** 是否启用登出排队模式 */
    public boolean forceLogout;
    public String url;
    /** 持久化的第一个令牌 */
    public String token;
    /** 是否需要显示登出提示 */
    public boolean logoutRequired;
}
