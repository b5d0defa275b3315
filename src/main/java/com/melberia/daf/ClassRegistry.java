package com.melberia.daf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Class names registered under names in a settings file on the classpath: gives a new instance of each.
 * QuickDAOManager and SAF's ServiceManager look up through it.
 */
public class ClassRegistry {

	private final Properties clases = new Properties();

	public ClassRegistry(String archivo) {
		try (InputStream in = ClassRegistry.class.getResourceAsStream(archivo)) {
			clases.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("No se pudo leer " + archivo, e);
		}
	}

	public Object newInstance(String name) throws Exception {
		String clase = clases.getProperty(name);
		if (clase == null) {
			throw new IllegalArgumentException("No registrado: " + name);
		}
		return Class.forName(clase).getDeclaredConstructor().newInstance();
	}

}
