/*
 * Reply returned by every WebServiceImpl method: a Boolean resultado, an optional
 * codigoTransaccion and a list of WebServiceError. Fields stay null until set. setErrores and
 * getErrores store and return the caller's list reference itself.
 */
package com.melberia.mywebservice.serviceDelegates;

import java.io.Serializable;
import java.util.List;

public class WebServiceResult implements Serializable  {

  private static final long serialVersionUID = 1352514829960120226L;
  
  /**
   * This is a boxed Boolean, so it can be null as well as true or false. Callers must check it
   * before unboxing.
   */
  private Boolean resultado;
  private String codigoTransaccion;
  private List<WebServiceError> errores;
  
  public WebServiceResult() {}
  
  /**
   * This constructor leaves codigoTransaccion null, so it has to be set afterwards with
   * setCodigoTransaccion.
   */
  public WebServiceResult(Boolean resultado, List<WebServiceError> errores) {
    this.resultado = resultado;
    this.errores = errores;
  }
  
  public Boolean getResultado() {
    return resultado;
  }

  public void setResultado(Boolean resultado) {
    this.resultado = resultado;
  }

  public String getCodigoTransaccion() {
    return codigoTransaccion;
  }

  public void setCodigoTransaccion(String codigoTransaccion) {
    this.codigoTransaccion = codigoTransaccion;
  }
  
  public List<WebServiceError> getErrores() {
    return errores;
  }

  public void setErrores(List<WebServiceError> errores) {
    this.errores = errores;
  }
  
}
