package com.melberia.daf;

/**
 * Gives a new instance of the DAO class registered under a name in dao.properties.
 */
public class QuickDAOManager {

	private static final QuickDAOManager INSTANCE = new QuickDAOManager();

	private final ClassRegistry daos = new ClassRegistry("/dao.properties");

	public static QuickDAOManager getInstance() {
		return INSTANCE;
	}

	public Object getDAO(String name) throws Exception {
		return daos.newInstance(name);
	}

}
