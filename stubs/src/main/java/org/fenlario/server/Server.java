// Stand-in of the cloud management server's start: builds the Spring context (server + plug-in XML), loads the topology file and serves the REST API on loopback. Not the real server.
package org.fenlario.server;

import java.util.concurrent.CountDownLatch;

import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Server {
    private static final CLogger logger = Utils.getLogger(Server.class);
    public static final String DEFAULT_TOPOLOGY = "stubs/topology.json";
    public static final int DEFAULT_PORT = 8080;

    /**
     * The server's context: classpath:server.xml, then every plug-in's classpath*:plugin/*.xml, plus
     * the beans of this package (ApiGateway, HostOperations, QueryService, TopologyLoader). The
     * topology rows (none when topologyPath is null) are in the database once every bean is made,
     * before the Components are started (on the context's refresh).
     */
    public static ConfigurableApplicationContext boot(String topologyPath) {
        ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext(
                new String[]{"classpath:server.xml", "classpath*:plugin/*.xml"}, false);
        ctx.addBeanFactoryPostProcessor(bf -> {
            BeanDefinitionRegistry reg = (BeanDefinitionRegistry) bf;
            reg.registerBeanDefinition("serverApiGateway", new RootBeanDefinition(ApiGateway.class));
            reg.registerBeanDefinition("serverHostOperations", new RootBeanDefinition(HostOperations.class));
            reg.registerBeanDefinition("serverQueryService", new RootBeanDefinition(QueryService.class));
            RootBeanDefinition loader = new RootBeanDefinition(TopologyLoader.class);
            loader.getPropertyValues().add("topologyPath", topologyPath);
            reg.registerBeanDefinition("serverTopologyLoader", loader);
        });
        ctx.refresh();
        return ctx;
    }

    public static void main(String[] args) throws Exception {
        String topology = args.length > 0 && !args[0].isEmpty() ? args[0] : DEFAULT_TOPOLOGY;
        int port = port();
        ConfigurableApplicationContext ctx = boot(topology);
        RestServer rest = new RestServer(ctx, port);
        rest.start();
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            rest.stop();
            ctx.close();
            stopped.countDown();
        }, "server-shutdown"));
        StringBuilder sb = new StringBuilder();
        for (String r : rest.describeRoutes()) {
            sb.append(System.lineSeparator()).append("  ").append(r);
        }
        logger.info("routes:" + sb);
        System.out.printf("server: topology %s loaded; REST API on http://127.0.0.1:%d%s (Ctrl-C stops)%n",
                topology, rest.getPort(), RestServer.PREFIX);
        stopped.await();
    }

    /** System property server.port, else environment SERVER_PORT, else 8080. */
    static int port() {
        String p = System.getProperty("server.port");
        if (p == null || p.isEmpty()) {
            p = System.getenv("SERVER_PORT");
        }
        if (p == null || p.isEmpty()) {
            return DEFAULT_PORT;
        }
        try {
            return Integer.parseInt(p.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("server.port/SERVER_PORT is not a number: " + p);
        }
    }
}
