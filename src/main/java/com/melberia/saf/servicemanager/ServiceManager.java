package com.melberia.saf.servicemanager;

import com.melberia.daf.ClassRegistry;

/**
 * Gives a new instance of the business service class registered under a name in services.properties.
 */
public class ServiceManager {

  private static final ServiceManager INSTANCE = new ServiceManager();

  private final ClassRegistry servicios = new ClassRegistry("/services.properties");

  public static ServiceManager getInstance() {
    return INSTANCE;
  }

  public Object getService(String name) throws Exception {
    return servicios.newInstance(name);
  }

}
