/*
 * Serializable pair of an error code and text, _c_error and _d_error, with plain accessors.
 * WebServiceResult holds a list of these.
 */
package com.melberia.mywebservice.serviceDelegates;

import java.io.Serializable;

public class WebServiceError implements Serializable {
  private static final long serialVersionUID = -3175771208161718999L;  
  private String _d_error;
  private String _c_error;
  
  public String get_d_error() {
    return _d_error;
  }

  public void set_d_error(String _d_error) {
    this._d_error = _d_error;
  }

  public String get_c_error() {
    return _c_error;
  }
  
  public void set_c_error(String _c_error) {
    this._c_error = _c_error;
  }
  
}
