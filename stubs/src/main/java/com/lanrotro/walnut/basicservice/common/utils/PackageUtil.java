/*
 * Stand-in for the maker's walnut library (com.lanrotro.walnut, not to be had), written from its callers:
 * the classes of a package and its sub-packages, found on the class path (directories and jars).
 */
package com.lanrotro.walnut.basicservice.common.utils;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class PackageUtil {

	/** The filter may be null: every class is taken. */
	public static Set<Class<?>> getPackageClasses(String packageName, Predicate<Class<?>> filter) {
		Set<String> names = new LinkedHashSet<>();
		String path = packageName.replace('.', '/');
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			Enumeration<URL> urls = loader.getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					scanDir(new File(URLDecoder.decode(url.getFile(), StandardCharsets.UTF_8)), packageName, names);
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements();) {
						String entry = en.nextElement().getName();
						if (entry.startsWith(path + "/") && entry.endsWith(".class")) {
							names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
						}
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Can't scan the package " + packageName, e);
		}
		Set<Class<?>> classes = new LinkedHashSet<>();
		for (String name : names) {
			try {
				Class<?> cls = Class.forName(name, false, loader);
				if (filter == null || filter.test(cls)) {
					classes.add(cls);
				}
			} catch (Throwable e) {
				// a class that does not load is left out
			}
		}
		return classes;
	}

	private static void scanDir(File dir, String packageName, Set<String> names) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				scanDir(file, packageName + "." + file.getName(), names);
			} else if (file.getName().endsWith(".class")) {
				names.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
			}
		}
	}
}
