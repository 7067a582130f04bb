/*
 * Holds three error strings of a service response, each bound by fastjson's JSONField to its
 * snake_case JSON key.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Error fields of a service response.
 */
public class ErrorResponse extends BaseResponse {
    @JSONField(name = "error_type")
    public String errorType;
    @JSONField(name = "error_src")
    public String errorSource;
    @JSONField(name = "result_info")
    public String resultInfo;
}
