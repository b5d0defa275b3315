/*
 * Forwards each IWebService and IWebServiceManual call to an implementation that ServiceManager
 * looks up by name. The lookup runs again on every call, and no reference is kept in the object.
 * The three plain methods look up _WEBSERVICE, and the three Manual methods look up
 * _WEBSERVICEMANUAL and pass the extra p_desde_ws argument. A failed lookup is printed and
 * replaced by a new RemoteException with no message. Exceptions thrown by the delegate itself
 * reach the caller unchanged.
 */
package com.melberia.mywebservice.serviceDelegates;

import com.melberia.mywebservice.business.IWebService;
import com.melberia.mywebservice.business.IWebServiceManual;
import com.melberia.saf.servicemanager.ServiceManager;

import java.io.Serializable;
import java.rmi.RemoteException;

public class WebServiceImpl implements IWebService, IWebServiceManual, Serializable{

	
  /**
   * Registry name used by the three plain methods. The cast to IWebService assumes the registered
   * object implements that interface; otherwise the ClassCastException is rethrown as
   * RemoteException.
   */
  private static final String _WEBSERVICE = "mywebservice.WebService"; 	
  /**
   * Registry name used by the three Manual methods, which cast the result to IWebServiceManual.
   */
  private static final String _WEBSERVICEMANUAL = "mywebservice.WebServiceManual"; 
  private static final long serialVersionUID = 1L;
  
  /**
   * Does no work: the only state is static constants, so every instance behaves the same.
   */
  public WebServiceImpl() throws RemoteException {

  }
  
  @Override
  public WebServiceResult sendMedicamentos(MedicamentosDTO[] medicamentos, String p_c_usuario, String p_d_password) throws RemoteException {
 	 
    IWebService serv = null;
    
    System.out.println("Llegó al Servicio de Infraestructura - sendMedicamentos()");
    
    try {
      // The lookup and the cast both sit inside try, so any failure becomes a RemoteException
      // before serv is used. Without the rethrow, serv would stay null and the next call would
      // fail.
      serv = (IWebService) ServiceManager.getInstance().getService(_WEBSERVICE);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RemoteException();
    }
    
    // Arguments pass through as they are. A null array or null credentials reach the delegate
    // unchecked, and its result is returned unchanged.
    return serv.sendMedicamentos(medicamentos,p_c_usuario,p_d_password);
  }

  @Override
  public WebServiceResult sendMedicamentosDHSerie(MedicamentosDTODHSerie[] medicamentos, String p_c_usuario, String p_d_password) throws RemoteException {
    
    IWebService serv = null;
    System.out.println("Llegó al Servicio de Infraestructura - sendMedicamentosDHSerie()");
    
    try {
      serv = (IWebService) ServiceManager.getInstance().getService(_WEBSERVICE);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RemoteException();
    }
    
    return serv.sendMedicamentosDHSerie(medicamentos,p_c_usuario,p_d_password);
  }
  
  @Override
  public WebServiceResult sendCancelacTransacc(Long p_id_transac_WS, String p_c_usuario, String p_d_password) throws RemoteException {
    
    IWebService serv = null;
    System.out.println("Llegó al Servicio de Infraestructura - sendCancelacTransacc()");
    
    try {
      serv = (IWebService) ServiceManager.getInstance().getService(_WEBSERVICE);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RemoteException();
    }
    
    // p_id_transac_WS is a boxed Long, so a null id is forwarded without being unboxed here.
    return serv.sendCancelacTransacc(p_id_transac_WS,p_c_usuario,p_d_password); 
  }

  @Override
  public WebServiceResult sendMedicamentosManual(MedicamentosDTO[] medicamentos, String p_c_usuario, 
      String p_d_password, Long p_desde_ws) throws RemoteException {
    
    IWebServiceManual serv = null;
    System.out.println("Llegó al Servicio de Infraestructura - sendMedicamentosManual()");
    
    try {
      serv = (IWebServiceManual) ServiceManager.getInstance().getService(_WEBSERVICEMANUAL);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RemoteException();
    }
    
    // p_desde_ws is forwarded untouched; this class gives it no meaning.
    return serv.sendMedicamentosManual(medicamentos,p_c_usuario,p_d_password,p_desde_ws);
  }
  
  @Override
  public WebServiceResult sendMedicamentosDHSerieManual(MedicamentosDTODHSerie[] medicamentos, String p_c_usuario, 
      String p_d_password, Long p_desde_ws) throws RemoteException {
    
    IWebServiceManual serv = null;
    System.out.println("Llegó al Servicio de Infraestructura - sendMedicamentosDHSerieManual()");
    
    try {
      serv = (IWebServiceManual) ServiceManager.getInstance().getService(_WEBSERVICEMANUAL);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RemoteException();
    }
    
    return serv.sendMedicamentosDHSerieManual(medicamentos,p_c_usuario,p_d_password,p_desde_ws);
  }

  @Override
  public WebServiceResult sendCancelacTransaccManual(Long p_id_transac_WS, String p_c_usuario,
      String p_d_password, Long p_desde_ws) throws RemoteException {
    
    IWebServiceManual serv = null;
    System.out.println("Llegó al Servicio de Infraestructura - sendCancelacTransaccManual()");
    
    try {
      serv = (IWebServiceManual) ServiceManager.getInstance().getService(_WEBSERVICEMANUAL);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RemoteException();
    }
    
    return serv.sendCancelacTransaccManual(p_id_transac_WS, p_c_usuario, p_d_password, p_desde_ws); 
  }
  
}
