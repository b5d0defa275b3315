/*
 * Stand-in for the Oracle database's PKG_TRAZABILIDAD, for the tests and `mvn jetty:run` only: one connection
 * of PkgTrazabilidadDriver. It runs GEN_ID_UNIQUE_TRANSAC, WS_enviar_datos (35 and 21 parameters),
 * WS_anul_transac and ws_loggout in memory, with the parameter positions that jdbcWebServiceDAO binds.
 * The data is shared by every connection in the JVM; what a connection records or cancels is applied on
 * commit (or close, as in Oracle) and dropped on rollback. Errors come back as a cursor with the columns C_ERROR and D_ERROR.
 */
package pkgtrazabilidad;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

import oracle.jdbc.OracleCallableStatement;

final class PkgTrazabilidad {

    /** usuario -> {password, id de usuario}, from usuarios.properties */
    private static final Map<String, String[]> USUARIOS = leerUsuarios();
    private static final AtomicLong TRANSACCIONES = new AtomicLong();
    private static final AtomicLong SESIONES = new AtomicLong();
    private static final AtomicLong CONTROLES = new AtomicLong();
    /** open sessions: id de transaccion -> id de sesion */
    private static final Map<Long, Long> ABIERTAS = new ConcurrentHashMap<>();
    /** committed events: id de transaccion -> its events' parameters */
    private static final Map<Long, List<Map<Integer, Object>>> EVENTOS = new ConcurrentHashMap<>();
    private static final Set<Long> ANULADAS = ConcurrentHashMap.newKeySet();

    /** what this connection recorded or cancelled and has not committed */
    private final List<Runnable> pendiente = new ArrayList<>();

    Connection conexion() {
        return proxy(Connection.class, (o, m, a) -> {
            switch (m.getName()) {
                case "prepareCall":
                    return sentencia((String) a[0]);
                case "commit":
                case "close": // as Oracle's driver does, closing commits what is pending
                    // Neither commit nor close marks the connection closed, so it stays usable
                    // after close, whereas a real JDBC Connection throws SQLException for most
                    // calls once closed.
                    synchronized (PkgTrazabilidad.class) {
                        pendiente.forEach(Runnable::run);
                    }
                    pendiente.clear();
                    return null;
                case "rollback":
                    pendiente.clear();
                    return null;
                // setAutoCommit is ignored, so recorded work stays pending until commit, rollback
                // or close even with auto-commit on, unlike a real Connection, which commits each
                // call as it completes when auto-commit is on.
                case "setAutoCommit":
                    return null;
                // Any other Connection method, such as createStatement or isClosed, throws
                // UnsupportedOperationException here, where a real JDBC Connection implements it.
                default:
                    throw new UnsupportedOperationException(m.getName());
            }
        });
    }

    private OracleCallableStatement sentencia(String sql) {
        Map<Integer, Object> p = new HashMap<>();
        return proxy(OracleCallableStatement.class, (o, m, a) -> {
            switch (m.getName()) {
                case "setString":
                case "setLong":
                    p.put((Integer) a[0], a[1]);
                    return null;
                case "setNull":
                    p.put((Integer) a[0], null);
                    return null;
                case "registerOutParameter":
                case "close":
                    return null;
                case "execute":
                    ejecutar(sql, p);
                    return false;
                case "getInt":
                    return (int) numero(p.get(a[0]));
                case "getLong":
                    return numero(p.get(a[0]));
                case "getCursor":
                    return p.get(a[0]);
                // Other statement methods, such as setInt, setObject or executeQuery, throw
                // UnsupportedOperationException here, where a real CallableStatement supports
                // them.
                default:
                    throw new UnsupportedOperationException(m.getName());
            }
        });
    }

    private void ejecutar(String sql, Map<Integer, Object> p) throws SQLException {
        List<String[]> errores = new ArrayList<>();
        if (sql.contains("GEN_ID_UNIQUE_TRANSAC")) {
            String[] usuario = USUARIOS.get(p.get(5));
            if (usuario == null || !usuario[0].equals(p.get(6))) {
                errores.add(new String[] {"1", "Usuario o password incorrectos"});
            } else {
                long transac = TRANSACCIONES.incrementAndGet();
                long sesion = SESIONES.incrementAndGet();
                ABIERTAS.put(transac, sesion);
                p.put(1, transac);
                p.put(2, sesion);
                p.put(3, Long.valueOf(usuario[1]));
                p.put(4, Long.valueOf(usuario[1]));
            }
            resultado(p, 8, errores);
        } else if (sql.contains("WS_enviar_datos")) {
            boolean unSerial = sql.chars().filter(c -> c == '?').count() == 35;
            int resultado = unSerial ? 32 : 19;
            sesionAbierta(p, 1, unSerial ? 15 : 16, errores);
            obligatorio(p, 2, "f_evento", errores);
            obligatorio(p, 9, "gtin", errores);
            if (unSerial) {
                obligatorio(p, 11, "numero_serial", errores);
                obligatorio(p, 12, "id_evento", errores);
            } else {
                obligatorio(p, 11, "desde_numero_serial", errores);
                obligatorio(p, 12, "hasta_numero_serial", errores);
                obligatorio(p, 13, "id_evento", errores);
            }
            if (errores.isEmpty()) {
                Map<Integer, Object> evento = new HashMap<>(p);
                pendiente.add(() -> EVENTOS.computeIfAbsent((Long) evento.get(1), t -> new ArrayList<>()).add(evento));
            }
            p.put(resultado + 2, CONTROLES.incrementAndGet());
            resultado(p, resultado, errores);
        } else if (sql.contains("WS_anul_transac")) {
            Object anulada = p.get(2);
            sesionAbierta(p, 3, 1, errores);
            if (anulada == null || !EVENTOS.containsKey(anulada)) {
                errores.add(new String[] {"3", "Transaccion inexistente: " + anulada});
            } else if (ANULADAS.contains(anulada)) {
                errores.add(new String[] {"4", "Transaccion ya anulada: " + anulada});
            } else {
                pendiente.add(() -> ANULADAS.add((Long) anulada));
            }
            resultado(p, 4, errores);
        } else if (sql.contains("ws_loggout")) {
            ABIERTAS.remove(p.get(1));
        } else {
            throw new SQLException("Procedimiento desconocido: " + sql);
        }
    }

    private static void sesionAbierta(Map<Integer, Object> p, int transac, int sesion, List<String[]> errores) {
        Long abierta = ABIERTAS.get(p.get(transac));
        if (abierta == null || !abierta.equals(p.get(sesion))) {
            errores.add(new String[] {"5", "Sesion no valida"});
        }
    }

    private static void obligatorio(Map<Integer, Object> p, int posicion, String campo, List<String[]> errores) {
        if (p.get(posicion) == null) {
            errores.add(new String[] {"2", "Falta el campo obligatorio " + campo});
        }
    }

    /** Sets p_c_resultado at the position given and, when there are errors, their cursor right after it. */
    private static void resultado(Map<Integer, Object> p, int posicion, List<String[]> errores) throws SQLException {
        p.put(posicion, errores.isEmpty() ? 0 : 1);
        if (errores.isEmpty()) {
            return;
        }
        CachedRowSet cursor = RowSetProvider.newFactory().createCachedRowSet();
        RowSetMetaDataImpl columnas = new RowSetMetaDataImpl();
        columnas.setColumnCount(2);
        columnas.setColumnName(1, "C_ERROR");
        columnas.setColumnType(1, Types.VARCHAR);
        columnas.setColumnName(2, "D_ERROR");
        columnas.setColumnType(2, Types.VARCHAR);
        cursor.setMetaData(columnas);
        for (String[] error : errores) {
            cursor.moveToInsertRow();
            cursor.updateString(1, error[0]);
            cursor.updateString(2, error[1]);
            cursor.insertRow();
        }
        cursor.moveToCurrentRow();
        cursor.beforeFirst();
        p.put(posicion + 1, cursor);
    }

    private static long numero(Object valor) {
        return valor instanceof Number ? ((Number) valor).longValue() : 0;
    }

    private static Map<String, String[]> leerUsuarios() {
        Map<String, String[]> usuarios = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PkgTrazabilidad.class.getResourceAsStream("/usuarios.properties"), StandardCharsets.UTF_8))) {
            for (String linea; (linea = in.readLine()) != null; ) {
                if (linea.contains("=") && !linea.startsWith("#")) {
                    String[] par = linea.split("=", 2);
                    usuarios.put(par[0].trim(), new String[] {par[1].trim(), String.valueOf(usuarios.size() + 1)});
                }
            }
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        return usuarios;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> tipo, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(PkgTrazabilidad.class.getClassLoader(), new Class<?>[] {tipo}, handler);
    }
}
