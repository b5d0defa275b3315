/*
 * Offers the same three remote operations as IWebService, each with an extra Long p_desde_ws
 * parameter, without extending it. Every method declares RemoteException, as a method of a
 * java.rmi.Remote interface must to be called over RMI.
 */
package com.melberia.mywebservice.business;

import com.melberia.mywebservice.serviceDelegates.MedicamentosDTO;
import com.melberia.mywebservice.serviceDelegates.MedicamentosDTODHSerie;
import com.melberia.mywebservice.serviceDelegates.WebServiceResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IWebServiceManual extends Remote {

	public WebServiceResult sendMedicamentosManual(MedicamentosDTO[] medicamentos, String p_c_usuario, String p_d_password, Long p_desde_ws) throws RemoteException;

	public WebServiceResult sendMedicamentosDHSerieManual(MedicamentosDTODHSerie[] medicamentos, String p_c_usuario, String p_d_password, Long p_desde_ws) throws RemoteException;

	public WebServiceResult sendCancelacTransaccManual(Long p_id_transac_WS, String p_c_usuario, String p_d_password, Long p_desde_ws) throws RemoteException;

}
