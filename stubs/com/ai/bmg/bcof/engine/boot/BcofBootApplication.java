// Stand-in for the flow engine's host: boots this component the way the engine would.
package com.ai.bmg.bcof.engine.boot;

import com.ai.bmg.bcof.engine.api.boot.IBootListener;
import com.ai.bmg.bcof.engine.context.IContext;

import java.util.List;

import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 描述: 启动组件并回调每个IBootListener
 */
@SpringBootApplication(scanBasePackages = "com.ai.bmg.bcof")
public class BcofBootApplication {

    public static void main(String[] args) {
        SpringApplication.run(BcofBootApplication.class, args);
    }

    @Bean
    public ApplicationRunner bootListeners(List<IBootListener> listeners) {
        IContext context = new IContext() {
        };
        return run -> {
            for (IBootListener listener : listeners) {
                listener.contextListened(context, run.getSourceArgs());
            }
        };
    }
}
