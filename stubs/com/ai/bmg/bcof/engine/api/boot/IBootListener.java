// Stand-in for the flow engine's boot interface; the engine itself is not available here.
package com.ai.bmg.bcof.engine.api.boot;

import com.ai.bmg.bcof.engine.context.IContext;

/**
 * 描述: 引擎启动组件时回调的监听器
 */
public interface IBootListener {

    void contextListened(IContext context, String[] args) throws Exception;
}
