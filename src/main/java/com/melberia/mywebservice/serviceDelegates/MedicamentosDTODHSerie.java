/*
 * Variant of MedicamentosDTO that carries a serial range from desde_numero_serial to
 * hasta_numero_serial and has no person fields. Arrays of it go to sendMedicamentosDHSerie and
 * sendMedicamentosDHSerieManual.
 */
package com.melberia.mywebservice.serviceDelegates;

import java.io.Serializable;

public class MedicamentosDTODHSerie  implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String f_evento;
	public String h_evento;
	public String gln_origen;
	public String gln_destino;
	public String n_remito;
	public String n_factura;
	public String vencimiento;
	public String gtin;
	public String lote;
	public String desde_numero_serial;
	public String hasta_numero_serial;
	public String id_evento;
	public String cuit_origen;
	public String cuit_destino;   	
	public String id_obra_social;
	
}
