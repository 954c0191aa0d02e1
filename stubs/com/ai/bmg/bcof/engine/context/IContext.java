// Stand-in for the flow engine's context; the engine itself is not available here.
package com.ai.bmg.bcof.engine.context;

/**
 * 描述: 引擎上下文
 */
public interface IContext {
}
