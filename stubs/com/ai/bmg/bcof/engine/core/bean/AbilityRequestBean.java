// Stand-in for the flow engine's request bean; the engine itself is not available here.
package com.ai.bmg.bcof.engine.core.bean;

import java.util.Map;

/**
 * 描述: 商业能力流程实例运行参数
 */
public class AbilityRequestBean {
    private String flowCode;
    private Map busiParams;
    private SysParamBean sysParams;
    private WorkflowRequestBean workflowRequestBean;

    public String getFlowCode() {
        return flowCode;
    }

    public void setFlowCode(String flowCode) {
        this.flowCode = flowCode;
    }

    public Map getBusiParams() {
        return busiParams;
    }

    public void setBusiParams(Map busiParams) {
        this.busiParams = busiParams;
    }

    public SysParamBean getSysParams() {
        return sysParams;
    }

    public void setSysParams(SysParamBean sysParams) {
        this.sysParams = sysParams;
    }

    public WorkflowRequestBean getWorkflowRequestBean() {
        return workflowRequestBean;
    }

    public void setWorkflowRequestBean(WorkflowRequestBean workflowRequestBean) {
        this.workflowRequestBean = workflowRequestBean;
    }
}
