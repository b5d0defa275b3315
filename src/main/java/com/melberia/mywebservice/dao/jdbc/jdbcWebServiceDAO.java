/*
 * Registers medicine traceability records and cancels earlier transactions by calling Oracle
 * PL/SQL procedures in PKG_TRAZABILIDAD over one JDBC connection per request. Each public method
 * follows the same sequence. It logs in through GEN_ID_UNIQUE_TRANSAC, which fills an
 * IdTransaccion with transaction, session, user and agent ids. It then runs the per-record or
 * cancellation procedure with those ids and calls ws_loggout. It commits only if every step
 * returned result code 0, and rolls back otherwise. Procedure errors arrive as a cursor of
 * C_ERROR/D_ERROR rows, which controlErroresWS turns into a WebServiceResult. Any Java exception
 * is reduced to a single generic database error.
 */
package com.melberia.mywebservice.dao.jdbc;

import com.melberia.daf.DAOException;
import com.melberia.daf.jdbc.ConnectionManager;
import com.melberia.mywebservice.dao.IWebServiceDAO;
import com.melberia.mywebservice.serviceDelegates.MedicamentosDTO;
import com.melberia.mywebservice.serviceDelegates.MedicamentosDTODHSerie;
import com.melberia.mywebservice.serviceDelegates.WebServiceError;
import com.melberia.mywebservice.serviceDelegates.WebServiceResult;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.OracleTypes;
import oracle.jdbc.OracleCallableStatement;

public class jdbcWebServiceDAO implements IWebServiceDAO {

    public Object create(Object object) throws DAOException {
		return null;
	}

    public Object retrieve(Object key) throws DAOException {
		return null;
	}

    public void update(Object object) throws DAOException {		
	}

    public void delete(Object object) throws DAOException {		
	}

    public List<Object> retrieve() throws DAOException {
		
		return null;
	}
	
    /**
     * Sends a batch of records under one global transaction. On success it returns resultado true,
     * an empty error list and the transaction id as the code; otherwise it returns the failing
     * step's errors. A null array throws NullPointerException at the loop bound, and the catch
     * turns that into the generic error. An empty array skips the loop but still logs in, logs out
     * and commits.
     */
    @Override
    public WebServiceResult sendMedicamentos(final MedicamentosDTO p_medicamentos[], String p_c_usuario,
                                             String p_d_password, Long p_desde_ws) throws DAOException {

        System.out.println("Llego al DAO - sendMedicamentos()");
        WebServiceResult res = new WebServiceResult();
        // tx starts with every id null and is filled by getIdTransaccion; later calls unbox those
        // ids, so the login step must run first.
        IdTransaccion tx = new IdTransaccion();

        // Obtener la conexion
        ConnectionManager conManager = new ConnectionManager();
        Connection conn = conManager.getConnection();

        try {
            Boolean hayErr = Boolean.FALSE;
            // Obtengo el Id de la Transaccion Global
            res = getIdTransaccion(conn, p_c_usuario, p_d_password, tx, p_desde_ws);
            // A failed login sets hayErr, so the loop below never runs and res keeps the login
            // errors.
            hayErr = !res.getResultado();
            // The loop stops at the first record whose procedure reports a nonzero code, and res
            // holds that record's errors; with three records where the second fails, the third is
            // never sent and the batch is rolled back.
            for(int i = 0; i < p_medicamentos.length && !hayErr; i++){
                MedicamentosDTO medicamento = p_medicamentos[i];
                res = registrarTraza(medicamento, tx, conn);
                hayErr = !res.getResultado();
            }
            // Logout runs on both the success and error paths, before commit or rollback; if it
            // throws, the catch below rolls back instead.
            wsLogout( conn, tx);
            if (!hayErr){
                // Commit and rollback are issued once, after every record and the logout call made
                // on this same connection.
                conn.commit();
                // The OK result replaces the last record's result, so the caller receives the
                // transaction id instead of an empty code.
                res = getResultOK( tx);
            } else{
                conn.rollback();
            }
            // Reached only when no exception was thrown; otherwise the catch closes the
            // connection.
            conn.close();

        } catch (Exception e) {
            // Rollback and close each have their own try, so a failure in one does not skip the
            // other or prevent the error result below from being built.
            try {
                conn.rollback();
            } catch (SQLException e2) { e2.printStackTrace();}
            try {
                conn.close();
            } catch (SQLException e1) { e1.printStackTrace();}
            e.printStackTrace();
            WebServiceError ws_error = new WebServiceError();
            ws_error.set_c_error("");
            ws_error.set_d_error("Error de base de datos");
            List<WebServiceError> lst_err = new ArrayList<WebServiceError>();
            lst_err.add(ws_error);
            
            // getResultError changes res in place: whichever result was current when the exception
            // hit (the initial empty one or a step's result) is marked false, gets an empty code
            // and has its errors replaced by the single generic entry.
            getResultError(lst_err, res, tx);
        }
        return res;
    }


    /**
     * Same flow as sendMedicamentos, but each element describes a serial-number range
     * (desde/hasta) and is sent through registrarTrazaDHSerie.
     */
    @Override
    public WebServiceResult sendMedicamentosDHSerie(final MedicamentosDTODHSerie p_medicamentos[], String p_c_usuario,
                                             String p_d_password, Long p_desde_ws) throws DAOException {

        System.out.println("Llego al DAO - sendMedicamentosDHSerie()");
        WebServiceResult res = new WebServiceResult();
        IdTransaccion tx = new IdTransaccion();

        // Obtener la conexion
        ConnectionManager conManager = new ConnectionManager();
        Connection conn = conManager.getConnection();

        try {
            Boolean hayErr = Boolean.FALSE;
            // Obtengo el Id de la Transaccion Global
            res = getIdTransaccion(conn, p_c_usuario, p_d_password, tx, p_desde_ws);
            hayErr = !res.getResultado();
            // Same early stop as the single-serial batch: the first range with a nonzero result
            // code ends the loop.
            for(int i = 0; i < p_medicamentos.length && !hayErr; i++){
                MedicamentosDTODHSerie medicamento = p_medicamentos[i];
                res = registrarTrazaDHSerie(medicamento, tx, conn);
                hayErr = !res.getResultado();
            }
            wsLogout( conn, tx);
            if (!hayErr){
                conn.commit();
                res = getResultOK( tx);
            } else{
                conn.rollback();
            }
            conn.close();

        } catch (Exception e) {
            try {
                conn.rollback();
            } catch (SQLException e2) { e2.printStackTrace();}
            try {
                conn.close();
            } catch (SQLException e1) { e1.printStackTrace();}
            e.printStackTrace();
            WebServiceError ws_error = new WebServiceError();
            ws_error.set_c_error("");
            ws_error.set_d_error("Error de base de datos");
            List<WebServiceError> lst_err = new ArrayList<WebServiceError>();
            lst_err.add(ws_error);
            
            getResultError(lst_err, res, tx);
        }
        return res;
    }


	/**
	 * Marks the given result as failed in place rather than creating a new one, and sets
	 * codigoTransaccion to the empty string.
	 */
	private void getResultError(List<WebServiceError> lst_err, WebServiceResult res, IdTransaccion tx) {
		res.setResultado(false);
        res.setCodigoTransaccion("");
        res.setErrores(lst_err);
	}

	/**
	 * Builds a new success result whose code is the transaction id as a decimal string: idTransac
	 * 4521 gives "4521", and a null id gives "".
	 */
	private WebServiceResult getResultOK(IdTransaccion p_tx) {
		
		WebServiceResult res = new WebServiceResult();
		res.setResultado(true);
        res.setCodigoTransaccion(p_tx.getIdTransac()==null?"":p_tx.getIdTransac()+"");
        List<WebServiceError> lst_err = new ArrayList<WebServiceError>();
        res.setErrores(lst_err);
        
		return res;
	}

	/**
	 * Calls ws_loggout with the global transaction id. idTransac is unboxed, so tx must already
	 * have been filled by getIdTransaccion. An SQLException propagates to the caller's catch.
	 */
	private void wsLogout( Connection conn, IdTransaccion p_tran) throws SQLException{

        CallableStatement stmt = conn.prepareCall("Begin PKG_TRAZABILIDAD.ws_loggout(?); End;");
    	stmt.setLong(1, p_tran.getIdTransac());
        stmt.execute();
        stmt.close();
	}

    // MARK: Funciones PL/SQL

    private WebServiceResult getIdTransaccion( Connection conn, String p_c_usuario, String p_d_password,
                                               IdTransaccion p_tran, Long p_desde_ws) throws SQLException{
        WebServiceResult res = null;
        Boolean hayErr = Boolean.FALSE;
        ResultSet rset = null;
        CallableStatement stmt=null;
        // OUT parameters 1-4 return the transaction, session, user and agent ids. IN parameters
        // 5-7 carry the credentials and the optional p_desde_ws value. OUT 8 is the result code
        // and OUT 9 the error cursor.
        stmt = conn.prepareCall("Begin PKG_TRAZABILIDAD.GEN_ID_UNIQUE_TRANSAC(?,?,?,?,?,?,?,?,?); End;");
        stmt.registerOutParameter(1, Types.NUMERIC);  // c_id_transac_WS OUT
        stmt.registerOutParameter(2, Types.NUMERIC);  // c_id_session OUT
        stmt.registerOutParameter(3, Types.NUMERIC);  // c_id_usuario OUT
        stmt.registerOutParameter(4, Types.NUMERIC);  // c_id_agente OUT
        stmt.setString(5, p_c_usuario);// p_c_usuario
        stmt.setString(6, p_d_password);// p_d_password
        // A null p_desde_ws is bound as SQL NULL, because setLong cannot take a null Long.
        if (p_desde_ws==null){
        	stmt.setNull(7, Types.NUMERIC);  // c_desde_ws
        }
        else{ stmt.setLong(7, p_desde_ws);} 
        stmt.registerOutParameter(8, Types.NUMERIC);  // p_c_resultado OUT
        stmt.registerOutParameter(9, OracleTypes.CURSOR); // cfuc_errores
        stmt.execute();

        // Only result code 0 counts as success; any other value, for example 2, sets hayErr and
        // causes the cursor to be fetched.
        hayErr = (stmt.getInt(8) == 0) ? Boolean.FALSE : Boolean.TRUE;

        // The cursor is fetched only on failure; on success rset stays null and controlErroresWS
        // never reads it.
        if (hayErr) {
            rset = ((OracleCallableStatement) stmt).getCursor(9);
        }
        // Errors are collected before stmt.close, so the cursor is consumed while its statement is
        // still open.
        res = controlErroresWS( hayErr, rset);
        if (p_tran == null){
        	p_tran = new IdTransaccion();
        }
        // The ids are read even when the login failed; getLong yields 0 for an SQL NULL, so a
        // failed login can leave zeros that wsLogout then sends.
        p_tran.setIdTransac(stmt.getLong(1)); // c_id_transac_WS OUT
        p_tran.setIdSession(stmt.getLong(2)); // c_id_session OUT
        p_tran.setIdUsuario(stmt.getLong(3)); // c_id_usuario OUT
        p_tran.setIdAgente(stmt.getLong(4)); // c_id_agente OUT
        stmt.close();
        return res;
    }


    /**
     * Cancels a previously sent global transaction. It binds the session id, the id of the
     * transaction to cancel (SQL NULL when p_id_transac_WS is null) and the current transaction
     * id, then reads result code 4 and, on failure, error cursor 5.
     */
    private WebServiceResult registrarAnulacTraza(final Long p_id_transac_WS, IdTransaccion tx, Connection conn) throws SQLException {
        WebServiceResult res = null;
        Boolean hayErr = Boolean.FALSE;
        ResultSet rset = null;
        CallableStatement stmt=null;
        stmt = conn.prepareCall("Begin PKG_TRAZABILIDAD.WS_anul_transac(?,?,?,?,?); End;");
        stmt.setLong(1, tx.getIdSession()); // c_id_session
        if (p_id_transac_WS == null){
            stmt.setNull(2, Types.NUMERIC); // p_c_id_transac_WS
        } else { stmt.setLong(2, p_id_transac_WS);} 
        stmt.setLong(3, tx.getIdTransac()); // p_c_id_transac
        stmt.registerOutParameter(4, Types.NUMERIC);  // p_c_resultado OUT
        stmt.registerOutParameter(5, OracleTypes.CURSOR); // cfuc_errores
        stmt.execute();

        // Same rule as the login: only 0 means success.
        hayErr = (stmt.getInt(4) == 0) ? Boolean.FALSE : Boolean.TRUE;

        if (hayErr) {
            rset = ((OracleCallableStatement) stmt).getCursor(5);
        }

        // The cursor is read here, before the statement is closed below.
        res = controlErroresWS( hayErr, rset);
        stmt.close();
        return res;
    }


    /**
     * Registers one record through the 35-argument WS_enviar_datos. Every text field that is null
     * or empty is bound as SQL NULL, so the procedure cannot tell "" from null. The ids at
     * positions 13-15 come from tx, which the login must already have filled.
     */
    private WebServiceResult registrarTraza(final MedicamentosDTO p_medicamento, IdTransaccion tx, Connection conn) throws SQLException{
        WebServiceResult res = null;
        Boolean hayErr = Boolean.FALSE;
        ResultSet rset = null;
        CallableStatement stmt=null;

        // Positions are fixed by the procedure: 1 transaction id; 2-12 event and product data;
        // 13-15 user, agent and session; 16-31 origin, destination and patient data; 32 result
        // code; 33 error cursor; 34 an OUT number; 35 id_obra_social.
        stmt = conn.prepareCall("Begin PKG_TRAZABILIDAD.WS_enviar_datos(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
                                            "?,?,?,?,?,?,?,?,?,?,?,?,?,?); End;");
        stmt.setLong(1, tx.getIdTransac()); // c_id_transac_WS
        if (p_medicamento.f_evento!= null && !p_medicamento.f_evento.equals(""))
            stmt.setString(2, p_medicamento.f_evento);            // f_evento
        else
            stmt.setNull(2, Types.VARCHAR);

        if (p_medicamento.h_evento!= null && !p_medicamento.h_evento.equals(""))
            stmt.setString(3, p_medicamento.h_evento);            // h_evento
        else
            stmt.setNull(3, Types.VARCHAR);

        if (p_medicamento.gln_origen!= null && !p_medicamento.gln_origen.equals(""))
            stmt.setString(4, p_medicamento.gln_origen);          // gln_origen
        else
            stmt.setNull(4, Types.VARCHAR);

        if (p_medicamento.gln_destino!= null && !p_medicamento.gln_destino.equals(""))
            stmt.setString(5, p_medicamento.gln_destino);         // gln_destino
        else
            stmt.setNull(5, Types.VARCHAR);

        if (p_medicamento.n_remito!= null && !p_medicamento.n_remito.equals(""))
            stmt.setString(6, p_medicamento.n_remito);            // n_remito
        else
            stmt.setNull(6, Types.VARCHAR);

        if (p_medicamento.n_factura!= null && !p_medicamento.n_factura.equals(""))
            stmt.setString(7, p_medicamento.n_factura);           // n_factura
        else
            stmt.setNull(7, Types.VARCHAR);

        if (p_medicamento.vencimiento!= null && !p_medicamento.vencimiento.equals(""))
            stmt.setString(8, p_medicamento.vencimiento);         // vencimiento
        else
            stmt.setNull(8, Types.VARCHAR);

        if (p_medicamento.gtin!= null && !p_medicamento.gtin.equals(""))
            stmt.setString(9, p_medicamento.gtin);                // gtin
        else
            stmt.setNull(9, Types.VARCHAR);

        if (p_medicamento.lote!= null && !p_medicamento.lote.equals(""))
            stmt.setString(10, p_medicamento.lote);                // lote
        else
            stmt.setNull(10, Types.VARCHAR);

        if (p_medicamento.numero_serial!= null && !p_medicamento.numero_serial.equals(""))
            stmt.setString(11, p_medicamento.numero_serial);      // numero_serial
        else
            stmt.setNull(11, Types.VARCHAR);

        if (p_medicamento.id_evento!= null && !p_medicamento.id_evento.equals(""))
            stmt.setString(12, p_medicamento.id_evento);          // id_evento
        else
            stmt.setNull(12, Types.VARCHAR);

        // These calls unbox the ids in tx; a null id throws NullPointerException, which the
        // calling method turns into the generic database error.
        stmt.setLong(13, tx.getIdUsuario());    // id_usuario
        stmt.setLong(14, tx.getIdAgente());     // id_agente
        stmt.setLong(15, tx.getIdSession());    // c_id_session

        if (p_medicamento.cuit_origen!= null && !p_medicamento.cuit_origen.equals(""))
            stmt.setString(16, p_medicamento.cuit_origen);       // cuit_origen
        else
            stmt.setNull(16, Types.VARCHAR);

        if (p_medicamento.cuit_destino!= null && !p_medicamento.cuit_destino.equals(""))
            stmt.setString(17, p_medicamento.cuit_destino);      // cuit_destino
        else
            stmt.setNull(17, Types.VARCHAR);

        if (p_medicamento.apellido!= null && !p_medicamento.apellido.equals(""))
            stmt.setString(18, p_medicamento.apellido);          // apellido
        else
            stmt.setNull(18, Types.VARCHAR);

        if (p_medicamento.nombres!= null && !p_medicamento.nombres.equals(""))
            stmt.setString(19, p_medicamento.nombres);           // nombres
        else
            stmt.setNull(19, Types.VARCHAR);

        if (p_medicamento.tipo_documento!= null && !p_medicamento.tipo_documento.equals(""))
            stmt.setString(20, p_medicamento.tipo_documento);    // tipo_documento
        else
            stmt.setNull(20, Types.VARCHAR);

        if (p_medicamento.n_documento!= null && !p_medicamento.n_documento.equals(""))
            stmt.setString(21, p_medicamento.n_documento);       // n_documento
        else
            stmt.setNull(21, Types.VARCHAR);

        if (p_medicamento.sexo!= null && !p_medicamento.sexo.equals(""))
            stmt.setString(22, p_medicamento.sexo);              // sexo
        else
            stmt.setNull(22, Types.VARCHAR);

        if (p_medicamento.direccion!= null && !p_medicamento.direccion.equals(""))
            stmt.setString(23, p_medicamento.direccion);         // direccion
        else
            stmt.setNull(23, Types.VARCHAR);

        if (p_medicamento.numero!= null && !p_medicamento.numero.equals(""))
            stmt.setString(24, p_medicamento.numero);            // numero
        else
            stmt.setNull(24, Types.VARCHAR);

        if (p_medicamento.piso!= null && !p_medicamento.piso.equals(""))
            stmt.setString(25, p_medicamento.piso);              // piso
        else
            stmt.setNull(25, Types.VARCHAR);

        if (p_medicamento.depto!= null && !p_medicamento.depto.equals(""))
            stmt.setString(26, p_medicamento.depto);             // depto
        else
            stmt.setNull(26, Types.VARCHAR);

        if (p_medicamento.localidad!= null && !p_medicamento.localidad.equals(""))
            stmt.setString(27, p_medicamento.localidad);         // localidad
        else
            stmt.setNull(27, Types.VARCHAR);

        if (p_medicamento.provincia!= null && !p_medicamento.provincia.equals(""))
            stmt.setString(28, p_medicamento.provincia);         // provincia
        else
            stmt.setNull(28, Types.VARCHAR);

        if (p_medicamento.n_postal!= null && !p_medicamento.n_postal.equals(""))
            stmt.setString(29, p_medicamento.n_postal);          // n_postal
        else
            stmt.setNull(29, Types.VARCHAR);

        if (p_medicamento.fecha_nacimiento!= null && !p_medicamento.fecha_nacimiento.equals(""))
            stmt.setString(30, p_medicamento.fecha_nacimiento);  // fecha_nacimiento
        else
            stmt.setNull(30, Types.VARCHAR);

        if (p_medicamento.telefono!= null && !p_medicamento.telefono.equals(""))
            stmt.setString(31, p_medicamento.telefono);          // telefono
        else
            stmt.setNull(31, Types.VARCHAR);


        // p_c_resultado
        stmt.registerOutParameter(32, Types.NUMERIC);

        // cfuc_errores
        stmt.registerOutParameter(33, OracleTypes.CURSOR);

        // Parameter 35 is bound before 34 is registered, which is fine because JDBC binds by
        // index. A present id_obra_social is sent as a string, an absent one as a numeric NULL.
        if (p_medicamento.id_obra_social!= null && !p_medicamento.id_obra_social.equals(""))
            stmt.setString(35, p_medicamento.id_obra_social);    // id_obra_social
        else
            stmt.setNull(35, Types.NUMERIC);

        // p_c_id_control_exhaustiv
        stmt.registerOutParameter(34, Types.NUMERIC);

        stmt.execute();

       	// Result code 32 decides success; error cursor 33 is fetched only when the code is
       	// nonzero.
       	hayErr = (stmt.getInt(32) == 0) ? Boolean.FALSE : Boolean.TRUE;

        if (hayErr) {
            rset = ((OracleCallableStatement) stmt).getCursor(33);
        }
        res = controlErroresWS( hayErr, rset);
        stmt.close();
        return res;
    }


    /**
     * Registers one serial-number range through a 21-argument call to WS_enviar_datos, a different
     * shape from the 35-argument call in registrarTraza, which the package must accept. Null or
     * empty strings become SQL NULL.
     */
    private WebServiceResult registrarTrazaDHSerie(final MedicamentosDTODHSerie p_medicamento, IdTransaccion tx, Connection conn) throws SQLException{
        WebServiceResult res = null;
        Boolean hayErr = Boolean.FALSE;
        ResultSet rset = null;
        CallableStatement stmt=null;

        // Positions: 1 transaction id; 2-13 event and product data, with desde and hasta serial at
        // 11 and 12; 14-16 user, agent and session; 17-18 origin and destination CUIT; 19 result
        // code; 20 error cursor; 21 an OUT number.
        stmt = conn.prepareCall("Begin PKG_TRAZABILIDAD.WS_enviar_datos(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
                                            "?,?,?); End;");
        stmt.setLong(1, tx.getIdTransac()); // c_id_transac_WS
        if (p_medicamento.f_evento!= null && !p_medicamento.f_evento.equals(""))
            stmt.setString(2, p_medicamento.f_evento);            // f_evento
        else
            stmt.setNull(2, Types.VARCHAR);

        if (p_medicamento.h_evento!= null && !p_medicamento.h_evento.equals(""))
            stmt.setString(3, p_medicamento.h_evento);            // h_evento
        else
            stmt.setNull(3, Types.VARCHAR);

        if (p_medicamento.gln_origen!= null && !p_medicamento.gln_origen.equals(""))
            stmt.setString(4, p_medicamento.gln_origen);          // gln_origen
        else
            stmt.setNull(4, Types.VARCHAR);

        if (p_medicamento.gln_destino!= null && !p_medicamento.gln_destino.equals(""))
            stmt.setString(5, p_medicamento.gln_destino);         // gln_destino
        else
            stmt.setNull(5, Types.VARCHAR);

        if (p_medicamento.n_remito!= null && !p_medicamento.n_remito.equals(""))
            stmt.setString(6, p_medicamento.n_remito);            // n_remito
        else
            stmt.setNull(6, Types.VARCHAR);

        if (p_medicamento.n_factura!= null && !p_medicamento.n_factura.equals(""))
            stmt.setString(7, p_medicamento.n_factura);           // n_factura
        else
            stmt.setNull(7, Types.VARCHAR);

        if (p_medicamento.vencimiento!= null && !p_medicamento.vencimiento.equals(""))
            stmt.setString(8, p_medicamento.vencimiento);         // vencimiento
        else
            stmt.setNull(8, Types.VARCHAR);

        if (p_medicamento.gtin!= null && !p_medicamento.gtin.equals(""))
            stmt.setString(9, p_medicamento.gtin);                // gtin
        else
            stmt.setNull(9, Types.VARCHAR);

        if (p_medicamento.lote!= null && !p_medicamento.lote.equals(""))
            stmt.setString(10, p_medicamento.lote);                // lote
        else
            stmt.setNull(10, Types.VARCHAR);

        if (p_medicamento.desde_numero_serial!= null && !p_medicamento.desde_numero_serial.equals(""))
            stmt.setString(11, p_medicamento.desde_numero_serial);      // desde_numero_serial
        else
            stmt.setNull(11, Types.VARCHAR);

        if (p_medicamento.hasta_numero_serial!= null && !p_medicamento.hasta_numero_serial.equals(""))
            stmt.setString(12, p_medicamento.hasta_numero_serial);      // hasta_numero_serial
        else
            stmt.setNull(12, Types.VARCHAR);

        if (p_medicamento.id_evento!= null && !p_medicamento.id_evento.equals(""))
            stmt.setString(13, p_medicamento.id_evento);          // id_evento
        else
            stmt.setNull(13, Types.VARCHAR);

        // As in registrarTraza, these unbox the ids filled by the login step.
        stmt.setLong(14, tx.getIdUsuario());    // id_usuario
        stmt.setLong(15, tx.getIdAgente());     // id_agente
        stmt.setLong(16, tx.getIdSession());    // c_id_session

        if (p_medicamento.cuit_origen!= null && !p_medicamento.cuit_origen.equals(""))
            stmt.setString(17, p_medicamento.cuit_origen);       // cuit_origen
        else
            stmt.setNull(17, Types.VARCHAR);

        if (p_medicamento.cuit_destino!= null && !p_medicamento.cuit_destino.equals(""))
            stmt.setString(18, p_medicamento.cuit_destino);      // cuit_destino
        else
            stmt.setNull(18, Types.VARCHAR);

        // p_c_resultado
        stmt.registerOutParameter(19, Types.NUMERIC);

        // cfuc_errores
        stmt.registerOutParameter(20, OracleTypes.CURSOR);

        // p_c_id_control_exhaustiv
        stmt.registerOutParameter(21, Types.NUMERIC);

        stmt.execute();

       	// Only 0 counts as success; otherwise cursor 20 holds the error rows.
       	hayErr = (stmt.getInt(19) == 0) ? Boolean.FALSE : Boolean.TRUE;

        if (hayErr) {
            rset = ((OracleCallableStatement) stmt).getCursor(20);
        }

        
        // Called before stmt.close so the cursor is read while its statement is still open.
        res = controlErroresWS( hayErr, rset);

        stmt.close();
        return res;
    }

    /**
     * Turns a procedure outcome into a result. On error it reads every row of rset into a
     * WebServiceError and returns resultado false with an empty code; a cursor with no rows gives
     * false with an empty error list. Without an error, rset is not touched and may be null, and
     * the result is true with an empty list.
     */
    private WebServiceResult controlErroresWS(Boolean hayErr, ResultSet rset) throws SQLException {

    	WebServiceError wsError = null;
        if (hayErr){
        	List<WebServiceError> ws_errors = new Vector<WebServiceError>();
			while (rset.next()) {
                wsError = new WebServiceError();
				// Each column is fetched up to three times per row; a null or empty value is
				// stored as "", so error fields are never null.
				wsError.set_c_error( rset.getString("C_ERROR")!=null&& !rset.getString("C_ERROR").equals("")?rset.getString("C_ERROR"):"");
				wsError.set_d_error(rset.getString("D_ERROR")!=null&& !rset.getString("D_ERROR").equals("")?rset.getString("D_ERROR"):"");
				ws_errors.add(wsError);
			}
			WebServiceResult res = new WebServiceResult(Boolean.FALSE, ws_errors);
			res.setCodigoTransaccion("");
        	return res;
        }
        else{
            return new WebServiceResult(Boolean.TRUE, new Vector<WebServiceError>());
        }
    }

    /**
     * Clase que contiene los Id de la Transaccion Global
     */
    private class IdTransaccion {
        /**
         * idTransac is the global id passed to every procedure and returned as the success code.
         * idSession, idUsuario and idAgente are passed to the record and cancellation calls. All
         * four come from OUT parameters 1-4 of the login.
         */
        private Long idTransac;
        private Long idSession;
        private Long idUsuario;
        private Long idAgente;
		
        /**
         * Every id starts null. Later calls unbox them through setLong, so using tx before
         * getIdTransaccion fills it throws NullPointerException.
         */
        public IdTransaccion() {
	        this.idTransac = null;
	        this.idSession = null;
	        this.idUsuario = null;
	        this.idAgente = null;
		}
        
        public Long getIdTransac() {
            return idTransac;
        }

        public void setIdTransac(Long idTransac) {
            this.idTransac = idTransac;
        }

        public Long getIdSession() {
            return idSession;
        }

        public void setIdSession(Long idSession) {
            this.idSession = idSession;
        }

        public Long getIdUsuario() {
            return idUsuario;
        }

        public void setIdUsuario(Long idUsuario) {
            this.idUsuario = idUsuario;
        }

        public Long getIdAgente() {
            return idAgente;
        }

        public void setIdAgente(Long idAgente) {
            this.idAgente = idAgente;
        }
    }

    /**
     * Cancels an earlier transaction, identified by p_id_transac_WS, inside a new logged-in
     * transaction. The cancellation runs only if the login succeeded, logout always runs, and
     * commit happens only when both steps returned 0. Exceptions produce the same generic error
     * result as the send methods.
     */
    @Override
    public WebServiceResult sendCancelacTransacc(Long p_id_transac_WS, String p_c_usuario, String p_d_password, Long p_desde_ws) throws DAOException {
        System.out.println("Llego al DAO - sendCancelacTransacc()");
        WebServiceResult res = new WebServiceResult();

    	IdTransaccion tx = new IdTransaccion();

        // Obtener la conexion
        ConnectionManager conManager = new ConnectionManager();
        Connection conn = conManager.getConnection();

        try {
            Boolean hayErr = Boolean.FALSE;
            // Obtengo el Id de la Transaccion Global
            res = getIdTransaccion(conn, p_c_usuario, p_d_password, tx, p_desde_ws);
            hayErr = !res.getResultado();
            if (!hayErr){
                // Runs only after a successful login, because it needs the session and transaction
                // ids filled in tx.
                res = registrarAnulacTraza( p_id_transac_WS, tx, conn);
                hayErr = !res.getResultado();
            }
            wsLogout( conn, tx);
            if (!hayErr){
                conn.commit();
                res = getResultOK( tx);
            } else{
                conn.rollback();
            }
            conn.close();
            // Printed whenever no exception occurred, including the path that rolled back on a
            // procedure error.
            System.out.println("Ok");

        } catch (Exception e) {
            try {
                conn.rollback();
            } catch (SQLException e2) { e2.printStackTrace();}
            try {
                conn.close();
            } catch (SQLException e1) { e1.printStackTrace();}
            e.printStackTrace();
            WebServiceError ws_error = new WebServiceError();
            ws_error.set_c_error("");
            ws_error.set_d_error("Error de base de datos");
            List<WebServiceError> lst_err = new ArrayList<WebServiceError>();
            lst_err.add(ws_error);
            getResultError(lst_err, res, tx);
        }
        return res;
    }
}
