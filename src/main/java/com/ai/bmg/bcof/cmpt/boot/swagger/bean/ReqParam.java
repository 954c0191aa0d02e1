/*
 * Middle layer of the capability-open request, pairing a free-form business map with the public
 * info. Both must be present once validation cascades from the outer bean.
 */
package com.ai.bmg.bcof.cmpt.boot.swagger.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import javax.validation.constraints.NotNull;

@ApiModel(description = "能开方式-最外层参数")
public class ReqParam {
    /**
     * This is an untyped map, and the controller casts several of its entries to String, which
     * throws on non-string JSON values.
     */
    @ApiModelProperty(notes = "业务参数",required=false)
    @NotNull
    @JsonProperty(value="BUSI_INFO")
    private Map BUSI_INFO;

    @ApiModelProperty(notes = "公共参数",required=false)
    @NotNull
    @JsonProperty(value="PUB_INFO")
    private PubInfo PUB_INFO;

    public Map getBUSI_INFO() {
        return BUSI_INFO;
    }

    public PubInfo getPUB_INFO() {
        return PUB_INFO;
    }

    public void setBUSI_INFO(Map bUSI_INFO) {
        BUSI_INFO = bUSI_INFO;
    }

    public void setPUB_INFO(PubInfo pUB_INFO) {
        PUB_INFO = pUB_INFO;
    }
}
