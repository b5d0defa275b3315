/*
 * Calls WebServiceImpl directly through all six operations and checks each WebServiceResult. The
 * helpers build fresh DTOs and reduce a result to either its transaction code (accepted) or its
 * first error text (refused). Codes returned by one call feed later cancellations, and one test
 * relies on consecutive codes, so the tests share whatever state lies behind the connection.
 */
package com.melberia.mywebservice.serviceDelegates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The six operations as Axis calls them: serviceDelegates, ServiceManager, business, QuickDAOManager,
 * jdbcWebServiceDAO, ConnectionManager and the stand-in for PKG_TRAZABILIDAD (stubs/).
 */
public class WebServiceImplTest {

  private static final String USUARIO = "farmacia1";
  private static final String PASSWORD = "clave1";

  /**
   * Every call returns a new object, so a test can blank a field in one batch without touching
   * another.
   */
  static MedicamentosDTO medicamento(String gtin, String serial) {
    MedicamentosDTO m = new MedicamentosDTO();
    m.f_evento = "10/12/2026";
    m.h_evento = "10:30";
    m.gtin = gtin;
    m.lote = "L001";
    m.numero_serial = serial;
    m.id_evento = "1";
    return m;
  }

  static MedicamentosDTODHSerie rango(String desde, String hasta) {
    MedicamentosDTODHSerie m = new MedicamentosDTODHSerie();
    m.f_evento = "10/12/2026";
    m.gtin = "07791234567890";
    m.desde_numero_serial = desde;
    m.hasta_numero_serial = hasta;
    m.id_evento = "1";
    return m;
  }

  static MedicamentosDTO[] dos() {
    return new MedicamentosDTO[] {medicamento("07791234567890", "S1"), medicamento("07791234567890", "S2")};
  }

  /**
   * Long.valueOf throws if the code is not numeric, which fails the test. The code is returned so
   * that it can be cancelled later.
   */
  static Long aceptada(WebServiceResult r) {
    assertEquals(Boolean.TRUE, r.getResultado());
    assertTrue(r.getErrores().isEmpty());
    return Long.valueOf(r.getCodigoTransaccion());
  }

  /**
   * get(0) presumes a refusal carries at least one error; an empty list fails with an index
   * exception.
   */
  static String rechazada(WebServiceResult r) {
    assertEquals(Boolean.FALSE, r.getResultado());
    assertEquals("", r.getCodigoTransaccion());
    return r.getErrores().get(0).get_d_error();
  }

  @Test
  public void reportaMedicamentos() throws Exception {
    WebServiceImpl ws = new WebServiceImpl();
    aceptada(ws.sendMedicamentos(dos(), USUARIO, PASSWORD));
    // The Manual variants take an extra Long, passed as 0L here.
    aceptada(ws.sendMedicamentosManual(dos(), USUARIO, PASSWORD, 0L));
  }

  @Test
  public void reportaRangosDeSeriales() throws Exception {
    WebServiceImpl ws = new WebServiceImpl();
    MedicamentosDTODHSerie[] rangos = {rango("1", "50"), rango("51", "99")};
    aceptada(ws.sendMedicamentosDHSerie(rangos, USUARIO, PASSWORD));
    aceptada(ws.sendMedicamentosDHSerieManual(rangos, USUARIO, PASSWORD, 0L));
    // Blanking only the second range's upper bound must refuse the whole call and name the missing
    // field.
    rangos[1].hasta_numero_serial = "";
    assertEquals("Falta el campo obligatorio hasta_numero_serial",
        rechazada(ws.sendMedicamentosDHSerie(rangos, USUARIO, PASSWORD)));
  }

  @Test
  public void cancelaTransacciones() throws Exception {
    WebServiceImpl ws = new WebServiceImpl();
    Long codigo = aceptada(ws.sendMedicamentos(dos(), USUARIO, PASSWORD));
    aceptada(ws.sendCancelacTransacc(codigo, USUARIO, PASSWORD));
    codigo = aceptada(ws.sendMedicamentosManual(dos(), USUARIO, PASSWORD, 0L));
    aceptada(ws.sendCancelacTransaccManual(codigo, USUARIO, PASSWORD, 0L));
  }

  @Test
  public void passwordIncorrectaRespondeElErrorDelCursor() throws Exception {
    WebServiceResult r = new WebServiceImpl().sendMedicamentos(dos(), USUARIO, "mala");
    assertEquals("Usuario o password incorrectos", rechazada(r));
    // A refusal carries a numeric error code as a string alongside the text.
    assertEquals("1", r.getErrores().get(0).get_c_error());
  }

  @Test
  public void loteConUnMedicamentoSinGtinSeDeshaceEntero() throws Exception {
    WebServiceImpl ws = new WebServiceImpl();
    // If anterior is 7, the refused batch is taken to have opened 8.
    Long anterior = aceptada(ws.sendMedicamentos(dos(), USUARIO, PASSWORD));
    MedicamentosDTO[] lote = dos();
    // The first medicine stays valid, so only undoing the whole batch keeps it out.
    lote[1].gtin = "";
    assertEquals("Falta el campo obligatorio gtin", rechazada(ws.sendMedicamentos(lote, USUARIO, PASSWORD)));
    // the refused batch opened the next transaction; its first medicine must not have been kept
    assertFalse(ws.sendCancelacTransacc(anterior + 1, USUARIO, PASSWORD).getResultado());
  }

  @Test
  public void cancelarDosVecesOUnaTransaccionDesconocidaSeRechaza() throws Exception {
    WebServiceImpl ws = new WebServiceImpl();
    Long codigo = aceptada(ws.sendMedicamentos(dos(), USUARIO, PASSWORD));
    aceptada(ws.sendCancelacTransacc(codigo, USUARIO, PASSWORD));
    assertEquals("Transaccion ya anulada: " + codigo, rechazada(ws.sendCancelacTransacc(codigo, USUARIO, PASSWORD)));
    // No transaction has code Long.MAX_VALUE. Only the refusal is checked, not its message.
    rechazada(ws.sendCancelacTransaccManual(Long.MAX_VALUE, USUARIO, PASSWORD, 0L));
  }
}
