/*
 * Combines BaseFeature with FunctionInnerBuy and adds one lookup key.
 */
package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

public interface BuyableFunction extends BaseFeature, FunctionInnerBuy {
    String LOOKUP_KEY_01 = StringDecoder.decode("");
}
