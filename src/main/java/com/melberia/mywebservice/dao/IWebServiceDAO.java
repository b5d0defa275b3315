package com.melberia.mywebservice.dao;

import com.melberia.daf.DAOException;
import com.melberia.daf.IDAO;
import com.melberia.mywebservice.serviceDelegates.MedicamentosDTO;
import com.melberia.mywebservice.serviceDelegates.MedicamentosDTODHSerie;
import com.melberia.mywebservice.serviceDelegates.WebServiceResult;

public interface IWebServiceDAO extends IDAO<Object> {

	/**
	 * DAO call that sends the medicines
	 * 
	 * @param medicamentos
	 * @param p_c_usuario
	 * @param p_d_password
	 * @param p_desde_ws
	 * @throws com.melberia.daf.DAOException
	 */
	public WebServiceResult sendMedicamentos(MedicamentosDTO[] medicamentos, String p_c_usuario, String p_d_password, Long p_desde_ws) throws DAOException;


	/**
	 * DAO call that sends the medicines with date, time and serial
	 * 
	 * @param medicamentos
	 * @param p_c_usuario
	 * @param p_d_password
	 * @param p_desde_ws
	 * @throws com.melberia.daf.DAOException
	 */
	public WebServiceResult sendMedicamentosDHSerie(MedicamentosDTODHSerie[] medicamentos, String p_c_usuario, String p_d_password, Long p_desde_ws) throws DAOException;


	/**
	 * DAO call that cancels a transaction
	 * 
	 * @param p_id_transac_WS
	 * @param p_c_usuario
	 * @param p_d_password
	 * @param p_desde_ws
	 * @throws com.melberia.daf.DAOException
	 */
	public WebServiceResult sendCancelacTransacc(Long p_id_transac_WS, String p_c_usuario, String p_d_password, Long p_desde_ws) throws DAOException;

}
