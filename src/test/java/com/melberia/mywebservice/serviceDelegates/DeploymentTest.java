/*
 * Hand-builds SOAP envelopes and runs them in-process through an AxisServer configured from
 * server-config.wsdd, aimed at the WebService target, then checks the raw response XML. invocar
 * places one medicamentos element and the credentials under the chosen operation. A new server is
 * built for every call.
 */
package com.melberia.mywebservice.serviceDelegates;

import static org.junit.Assert.assertTrue;

import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.server.AxisServer;
import org.junit.Test;

/** SOAP requests through WEB-INF/server-config.wsdd, in-process, as AxisServlet hands them on. */
public class DeploymentTest {

  /**
   * String.matches must cover the whole response, so the pattern is wrapped in .*; since . skips
   * line terminators, it matches only if the response holds no line breaks and has a numeric code,
   * empty errores and resultado true in that order.
   */
  private static final String ACEPTADA = ".*<codigoTransaccion>\\d+</codigoTransaccion><errores/><resultado>true</resultado>.*";

  /**
   * The operacion value names both the opening and closing element. The medicamento and password
   * values are spliced in as raw XML with no escaping.
   */
  private static String invocar(String operacion, String medicamento, String password) throws Exception {
    String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
        + " xmlns:ws=\"http://serviceDelegates.mywebservice.melberia.com\"><soapenv:Body><ws:" + operacion + ">"
        + "<ws:medicamentos><ws:f_evento>10/12/2026</ws:f_evento><ws:gtin>07791234567890</ws:gtin>" + medicamento
        + "<ws:id_evento>1</ws:id_evento></ws:medicamentos><ws:p_c_usuario>farmacia1</ws:p_c_usuario>"
        + "<ws:p_d_password>" + password + "</ws:p_d_password></ws:" + operacion + "></soapenv:Body></soapenv:Envelope>";
    // The relative path resolves against the working directory, so the test must run from the
    // project root.
    AxisServer server = new AxisServer(new FileProvider("src/main/webapp/WEB-INF/server-config.wsdd"));
    MessageContext context = new MessageContext(server);
    context.setTargetService("WebService");
    context.setRequestMessage(new Message(envelope));
    server.invoke(context);
    return context.getResponseMessage().getSOAPPartAsString();
  }

  @Test
  public void sendMedicamentosPorSoap() throws Exception {
    String serial = "<ws:numero_serial>S1</ws:numero_serial>";
    String respuesta = invocar("sendMedicamentos", serial, "clave1");
    assertTrue(respuesta, respuesta.matches(ACEPTADA));
    // This sends the same serial with a wrong password, expecting the error text rather than a
    // SOAP fault.
    respuesta = invocar("sendMedicamentos", serial, "mala");
    assertTrue(respuesta, respuesta.contains("<_d_error>Usuario o password incorrectos</_d_error>"));
    respuesta = invocar("sendMedicamentosDHSerie",
        "<ws:desde_numero_serial>1</ws:desde_numero_serial><ws:hasta_numero_serial>9</ws:hasta_numero_serial>", "clave1");
    assertTrue(respuesta, respuesta.matches(ACEPTADA));
  }
}
