/* Stand-in for Kuaishou ad SDK com.kwad.sdk.core.response.model.AdInfo (see adstandin.AdStandIn): the stand-in ads carry no server info. */
package com.kwad.sdk.core.response.model;

public class AdInfo {
}
