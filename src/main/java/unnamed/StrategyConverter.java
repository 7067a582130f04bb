/*
 * Reads the table's bytes again as a strategy file entry and wraps it as the only flash entry of a
 * new file. AutoStrategyParser then turns that file into the document. Unreadable bytes give an
 * empty document instead of an exception.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

/** One auto strategy table as a strategy document (the table has the layout of the strategy file's entries). */
public final class StrategyConverter {
    private StrategyConverter() {
    }

    public static AdStrategyConfig.Document convert(AdAutoStrategyProto.AdAutoStrategy strategy) {
        try {
            AdAutoStrategyFileProto.AdAutoStrategyFileResponse file = AdAutoStrategyFileProto.AdAutoStrategyFileResponse.newBuilder()
                    .addFlash(AdAutoStrategyFileProto.AdAutoStrategyConfig.parseFrom(strategy.toByteString()))
                    .build();
            return AutoStrategyParser.parse(file).getPrimaryDocs().get(0);
        } catch (InvalidProtocolBufferException e) {
            return new AdStrategyConfig.Document();
        }
    }
}
