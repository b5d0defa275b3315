package com.melberia.mywebservice.business.implementation;

import com.melberia.daf.QuickDAOManager;
import com.melberia.mywebservice.business.IWebService;
import com.melberia.mywebservice.business.IWebServiceManual;
import com.melberia.mywebservice.dao.IWebServiceDAO;
import com.melberia.mywebservice.serviceDelegates.MedicamentosDTO;
import com.melberia.mywebservice.serviceDelegates.MedicamentosDTODHSerie;
import com.melberia.mywebservice.serviceDelegates.WebServiceResult;

import java.rmi.RemoteException;

public class WebServiceImpl implements IWebService, IWebServiceManual {

	private static final String _SERVICIO1 = "webservice.WebServiceDAO";
	
	public WebServiceImpl() {
		super();
	}

	/**
	 * This is the method that invokes the DAO layer
	 * 
	 * @param medicamentos
	 * @param p_c_usuario
	 * @param p_d_password
	 * @throws java.rmi.RemoteException
	 */
	public WebServiceResult sendMedicamentos(MedicamentosDTO[] medicamentos, String p_c_usuario, String p_d_password) throws RemoteException {
		System.out.println("Llegó al Servicio de Negocios - sendMedicamentos()");
		WebServiceResult result = null;
		try {
			IWebServiceDAO webServiceDAO = (IWebServiceDAO) QuickDAOManager.getInstance().getDAO(_SERVICIO1);
			result = webServiceDAO.sendMedicamentos(medicamentos, p_c_usuario, p_d_password, 1l);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException(e.getMessage());
		}
		return result;
	}

	/**
	 * This is the method that invokes the DAO layer
	 * 
	 * @param medicamentos
	 * @param p_c_usuario
	 * @param p_d_password
	 * @throws java.rmi.RemoteException
	 */
	public WebServiceResult sendMedicamentosDHSerie(MedicamentosDTODHSerie[] medicamentos, String p_c_usuario, String p_d_password) throws RemoteException {
		System.out.println("Llegó al Servicio de Negocios - sendMedicamentosDHSerie()");
		WebServiceResult result = null;
		try {
			IWebServiceDAO webServiceDAO = (IWebServiceDAO) QuickDAOManager.getInstance().getDAO(_SERVICIO1);
			result = webServiceDAO.sendMedicamentosDHSerie(medicamentos, p_c_usuario, p_d_password, 1l);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException(e.getMessage());
		}
		return result;
	}

        
	/**
	 * This is the method that invokes the DAO layer
	 * 
	 * @param p_id_transac_WS
	 * @param p_c_usuario
	 * @param p_d_password
	 * @throws java.rmi.RemoteException
	 */
	public WebServiceResult sendCancelacTransacc(Long p_id_transac_WS, String p_c_usuario, String p_d_password) throws RemoteException {
		System.out.println("Llegó al Servicio de Negocios - sendCancelacTransacc()");
		WebServiceResult result = null;
		try {
			IWebServiceDAO webServiceDAO = (IWebServiceDAO) QuickDAOManager.getInstance().getDAO(_SERVICIO1);
			result = webServiceDAO.sendCancelacTransacc(p_id_transac_WS, p_c_usuario, p_d_password, 1l);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException(e.getMessage());
		}
		return result;
	}


	/**
	 * This is the method that invokes the DAO layer
	 * 
	 * @param medicamentos
	 * @param p_c_usuario
	 * @param p_d_password
	 * @param p_desde_ws
	 * @throws java.rmi.RemoteException
	 */
	public WebServiceResult sendMedicamentosManual(MedicamentosDTO[] medicamentos, String p_c_usuario, String p_d_password, Long p_desde_ws) throws RemoteException {
		System.out.println("Llegó al Servicio de Negocios - sendMedicamentosManual()");
		WebServiceResult result = null;
		try {
			IWebServiceDAO webServiceDAO = (IWebServiceDAO) QuickDAOManager.getInstance().getDAO(_SERVICIO1);
			result = webServiceDAO.sendMedicamentos(medicamentos, p_c_usuario, p_d_password, p_desde_ws);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException(e.getMessage());
		}
		return result;
	}

	/**
	 * This is the method that invokes the DAO layer
	 * 
	 * @param medicamentos
	 * @param p_c_usuario
	 * @param p_d_password
	 * @param p_desde_ws
	 * @throws java.rmi.RemoteException
	 */
	public WebServiceResult sendMedicamentosDHSerieManual(MedicamentosDTODHSerie[] medicamentos, String p_c_usuario, String p_d_password, Long p_desde_ws) throws RemoteException {
		System.out.println("Llegó al Servicio de Negocios - sendMedicamentosDHSerieManual()");
		WebServiceResult result = null;
		try {
			IWebServiceDAO webServiceDAO = (IWebServiceDAO) QuickDAOManager.getInstance().getDAO(_SERVICIO1);
			result = webServiceDAO.sendMedicamentosDHSerie(medicamentos, p_c_usuario, p_d_password, p_desde_ws);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException(e.getMessage());
		}
		return result;
	}

        
	/**
	 * This is the method that invokes the DAO layer
	 * 
	 * @param p_id_transac_WS
	 * @param p_c_usuario
	 * @param p_d_password
	 * @param p_desde_ws
	 * @throws java.rmi.RemoteException
	 */
	public WebServiceResult sendCancelacTransaccManual(Long p_id_transac_WS, String p_c_usuario, String p_d_password, Long p_desde_ws) throws RemoteException {
		System.out.println("Llegó al Servicio de Negocios - sendCancelacTransaccManual()");
		WebServiceResult result = null;
		try {
			IWebServiceDAO webServiceDAO = (IWebServiceDAO) QuickDAOManager.getInstance().getDAO(_SERVICIO1);
			result = webServiceDAO.sendCancelacTransacc(p_id_transac_WS, p_c_usuario, p_d_password, p_desde_ws);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RemoteException(e.getMessage());
		}
		return result;
	}
}
