/*
 * Stand-in for the maker's com.my.mycommon library (not to be had), written from its callers:
 * starts an application from "--app_class=<class>" and "--app_conf=<file,file>".
 * Each conf file is a java.util.Properties XML file, looked up in the working directory, then in conf/,
 * then on the class path; the files are merged into the map bound as @Named("APP.GLOBAL.CONF").
 */
package com.my.mycommon.application;

import com.google.common.collect.ImmutableMap;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import com.my.mycommon.service.IStageActionRegistry;
import com.my.mycommon.service.annotation.InitStage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppLauncher {
	private static final Logger logger = LoggerFactory.getLogger(AppLauncher.class);

	private final String[] args;
	private Injector injector;
	private IApplication application;

	public AppLauncher(String[] args) {
		this.args = args;
	}

	public void run() throws Exception {
		String appClass = null;
		String appConf = "";
		for (String arg : args) {
			if (arg.startsWith("--app_class=")) {
				appClass = arg.substring("--app_class=".length());
			} else if (arg.startsWith("--app_conf=")) {
				appConf = arg.substring("--app_conf=".length());
			}
		}
		if (appClass == null) {
			throw new IllegalArgumentException("--app_class is missing");
		}
		final ImmutableMap<String, String> conf = loadConf(appConf);
		final ApplicationSupport app = (ApplicationSupport) Class.forName(appClass).getConstructor().newInstance();
		application = app;
		final StageActionRegistry registry = new StageActionRegistry();

		List<Module> modules = new ArrayList<>(app.getModules());
		modules.add(new AbstractModule() {
			@Override
			protected void configure() {
				bind(new TypeLiteral<ImmutableMap<String, String>>() {
				}).annotatedWith(Names.named("APP.GLOBAL.CONF")).toInstance(conf);
				bind(IApplication.class).toInstance(app);
				bind(IStageActionRegistry.class).annotatedWith(InitStage.class).toInstance(registry);
			}
		});
		injector = Guice.createInjector(modules);
		injector.injectMembers(app);
		registry.runAll();
		app.startAsync().awaitRunning();
	}

	public Injector getInjector() {
		return injector;
	}

	public IApplication getApplication() {
		return application;
	}

	private static ImmutableMap<String, String> loadConf(String names) throws Exception {
		Map<String, String> map = new LinkedHashMap<>();
		for (String name : names.split(",")) {
			name = name.trim();
			if (name.isEmpty()) {
				continue;
			}
			Properties props = new Properties();
			try (InputStream in = open(name)) {
				props.loadFromXML(in);
			}
			for (String key : props.stringPropertyNames()) {
				map.put(key, props.getProperty(key));
			}
		}
		return ImmutableMap.copyOf(map);
	}

	private static InputStream open(String name) throws Exception {
		for (File file : new File[] { new File(name), new File("conf", name) }) {
			if (file.isFile()) {
				return new FileInputStream(file);
			}
		}
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new FileNotFoundException("conf file " + name);
		}
		return in;
	}

	private static final class StageActionRegistry implements IStageActionRegistry {
		private final List<Runnable> actions = new ArrayList<>();

		@Override
		public synchronized void addAction(Runnable action) {
			actions.add(action);
		}

		synchronized void runAll() {
			for (Runnable action : actions) {
				try {
					action.run();
				} catch (Throwable e) {
					logger.error("start-up action " + action + " failed", e);
				}
			}
		}
	}
}
