/*
 * Remote interface with three operations, each taking a user name and password and returning a
 * WebServiceResult: send an array of MedicamentosDTO, send an array of MedicamentosDTODHSerie, or
 * cancel a transaction by its Long id.
 */
package com.melberia.mywebservice.business;

import com.melberia.mywebservice.serviceDelegates.MedicamentosDTO;
import com.melberia.mywebservice.serviceDelegates.MedicamentosDTODHSerie;
import com.melberia.mywebservice.serviceDelegates.WebServiceResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IWebService extends Remote {

	public WebServiceResult sendMedicamentos(MedicamentosDTO[] medicamentos, String p_c_usuario, String p_d_password) throws RemoteException;

	public WebServiceResult sendMedicamentosDHSerie(MedicamentosDTODHSerie[] medicamentos, String p_c_usuario, String p_d_password) throws RemoteException;

	public WebServiceResult sendCancelacTransacc(Long p_id_transac_WS, String p_c_usuario, String p_d_password) throws RemoteException;

}
