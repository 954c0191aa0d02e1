/*
 * Wraps the request body of the capability-open call. Jackson reads the upper-case REQ_PARAM key
 * into a ReqParam, which the controller then unpacks.
 */
package com.ai.bmg.bcof.cmpt.boot.swagger.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@ApiModel(description="能开方式-商业能力流程启动实例参数")
public class EsbAbilityRequestBean{
    @JsonProperty(value="REQ_PARAM")
    @ApiModelProperty(notes = "能开最外层参数",required=false)
    @NotNull
    @Valid
    private ReqParam REQ_PARAM;
    
    public ReqParam getREQ_PARAM() {
        return REQ_PARAM;
    }
    public void setREQ_PARAM(ReqParam rEQ_PARAM) {
        REQ_PARAM = rEQ_PARAM;
    }
    
    
}
