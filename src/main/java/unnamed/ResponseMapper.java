/*
 * Each conversion prints the message to JSON text with JsonFormat, then fastjson parses that text
 * into the bean class. A bean therefore receives only the fields whose JSON names match its
 * properties.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;
import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

/** Turns the protobuf answers into the SDK's beans through their JSON form (the field names are the beans'). */
public final class ResponseMapper {
    private ResponseMapper() {
    }

    public static PositionConfigBean map(AdConfigProto.AdConfigResp resp) {
        return convert(resp, PositionConfigBean.class);
    }

    public static AdPositionConfig toConfig(GlobalConfigBeanPb.Resp resp) {
        return convert(resp, AdPositionConfig.class);
    }

    private static <T> T convert(Message message, Class<T> type) {
        // A null message maps to null without touching the printer.
        return message == null ? null : JSON.parseObject(JsonFormat.printToString(message), type);
    }
}
