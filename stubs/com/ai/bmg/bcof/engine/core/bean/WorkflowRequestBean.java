// Stand-in for the flow engine's task request bean; the engine itself is not available here.
package com.ai.bmg.bcof.engine.core.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * 描述: 流程任务参数
 */
public class WorkflowRequestBean {
    private String taskId;
    private String staffId;
    private String reason;
    private Map aVars;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @JsonProperty("aVars")
    public Map getAVars() {
        return aVars;
    }

    public void setAVars(Map aVars) {
        this.aVars = aVars;
    }
}
