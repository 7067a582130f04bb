/* Stand-in for Kuaishou com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl (see adstandin.AdStandIn). */
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsVideoPlayConfig;

public class KSAdVideoPlayConfigImpl extends KsVideoPlayConfig {
}
