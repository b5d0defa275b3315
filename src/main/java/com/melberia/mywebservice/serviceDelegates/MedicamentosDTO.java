/*
 * Serializable carrier for one record, passed as an array to sendMedicamentos and
 * sendMedicamentosManual. Every field is a public String, so dates, times and numbers arrive as
 * text and nothing here parses or validates them.
 */
package com.melberia.mywebservice.serviceDelegates;

import java.io.Serializable;

public class MedicamentosDTO  implements Serializable {


	private static final long serialVersionUID = 1L;
	
	public String f_evento;
	public String h_evento;
	public String gln_origen;
	public String gln_destino;
	public String n_remito;
	public String n_factura;
	public String vencimiento;
	
	/**
	 * This class holds a single numero_serial, unlike the desde/hasta serial range in
	 * MedicamentosDTODHSerie.
	 */
	public String  gtin;
	public String  lote;
	public String  numero_serial;
	public String    id_obra_social;
	public String  id_evento;
	
	public String  cuit_origen;
	public String  cuit_destino;    	
	
	/**
	 * Person fields from here to telefono have no counterpart in MedicamentosDTODHSerie.
	 */
	public String  apellido;    	
	public String  nombres;			
	public String  tipo_documento;  	
	public String  n_documento;
	public String  sexo;
	public String  direccion;
	public String  numero;
	public String  piso;
	public String  depto;
	public String  localidad;
	public String  provincia;
	public String  n_postal;
	public String  fecha_nacimiento;    	
	public String  telefono;    	
		
}
