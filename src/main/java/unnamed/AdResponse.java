package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告响应类
 */
public class AdResponse extends BaseResponse {

    /**
     * 广告位ID
     */
    @JSONField(name = "adpos_id")
    public String adposId;

    /**
     * 结果信息
     */
    @JSONField(name = "result_info")
    public String resultInfo;

    /**
     * 错误类型
     */
    @JSONField(name = "error_type")
    public String errorType;
}
