/*
 * Holds the public section of the capability-open request, read from upper-case JSON keys. The
 * controller copies its four strings into the engine's system parameters.
 */
package com.ai.bmg.bcof.cmpt.boot.swagger.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "能开方式-公共参数")
public class PubInfo {
	/**
	 * None of these fields has a validation constraint, so each may arrive null and is passed on
	 * unchanged as opCode, channelCode, opOrgId or busiSerial.
	 */
	@ApiModelProperty(notes = "操作员编码",required=false)
	@JsonProperty(value="OP_CODE")
	private String OP_CODE;
	
	@ApiModelProperty(notes = "渠道编码",required=false)
	@JsonProperty(value="CHANNEL_ID")
	private String CHANNEL_ID;
	
	@ApiModelProperty(notes = "操作组织ID",required=false)
	@JsonProperty(value="OP_ORG_ID")
	private String OP_ORG_ID;
	
	/**
	 * Becomes busiSerial in the SysParamBean built by the controller.
	 */
	@ApiModelProperty(notes = "请求序列",required=false)
	@JsonProperty(value="REQ_SERIAL_NO")
	private String REQ_SERIAL_NO;
	
	public String getOP_CODE() {
		return OP_CODE;
	}

	public String getCHANNEL_ID() {
		return CHANNEL_ID;
	}

	public String getOP_ORG_ID() {
		return OP_ORG_ID;
	}

	public String getREQ_SERIAL_NO() {
		return REQ_SERIAL_NO;
	}

	public void setOP_CODE(String oP_CODE) {
		OP_CODE = oP_CODE;
	}

	public void setCHANNEL_ID(String cHANNEL_ID) {
		CHANNEL_ID = cHANNEL_ID;
	}

	public void setOP_ORG_ID(String oP_ORG_ID) {
		OP_ORG_ID = oP_ORG_ID;
	}

	public void setREQ_SERIAL_NO(String rEQ_SERIAL_NO) {
		REQ_SERIAL_NO = rEQ_SERIAL_NO;
	}
}
