/* Stand-in for Kuaishou com.kwad.sdk.core.response.model.AdTemplate (see adstandin.AdStandIn). */
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
