/* Stand-in for Kuaishou com.kwad.sdk.api.model.KsExtraRewardType, the marker of extra-reward type values (see adstandin.AdStandIn). */
package com.kwad.sdk.api.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KsExtraRewardType {
}
