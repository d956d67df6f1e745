/*
 * Command-line entry that runs one stored database function, chosen by a numeric code, on the host
 * named by the db_dw3_* properties. main decodes the code and copies the connection settings into
 * ConnectDB's static fields. A positive code is passed as the argument to the task-manager
 * function through runParam, each listed negative code calls one fixed staging promote function,
 * and -1000 or -2000 call a function named in the second argument. Every path that reaches the
 * database opens its own connection for a single execution and closes it afterwards.
 */
package param;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import utils.PropertiesUtils;

public class AdResponse {
    /**
     * Passes paramNumber as the single argument and reports whether the call produced any result,
     * not the function's integer, because the registered out parameter is never read. execute() is
     * true when the first result is a result set; otherwise an update count of 0 or more also
     * gives true, while -1, meaning no result at all, leaves false.
     */
    public static boolean runParam(int paramNumber) throws SQLException {
        Connection conn = ConnectDB.getConnection();
        try {
            CallableStatement call = conn
                    .prepareCall("{? = call staging.fn_manage_ad_response_process_tasks(?)}");
            call.registerOutParameter(1, Types.INTEGER);
            call.setInt(2, paramNumber);
            boolean result = call.execute();
            if (! result) {
                if (call.getUpdateCount() >= 0) {
                    result = true;
                }
            }

            call.close();
            System.out.println(result);
            return result;
        } finally {
            conn.close();
        }
    }

    /**
     * Appends an empty argument list to fn_name, so "staging.fn_promote_daily_copy_ad_responses"
     * becomes "{call staging.fn_promote_daily_copy_ad_responses()}", and only functions without
     * parameters can be called this way. The outcome is worked out as in runParam but only
     * printed, never returned.
     */
    private static void runPGFunction(String fn_name) throws SQLException {
        System.out.println("Call function: " + fn_name);
        Connection conn = ConnectDB.getConnection();
        String fn_string = "{call " + fn_name + "()}";
        CallableStatement call = conn.prepareCall(fn_string);
        boolean result = call.execute();
        if (! result) {
            if (call.getUpdateCount() >= 0) {
                result = true;
            }
        }
        call.close();
        conn.close();
        System.out.println("Called: " + result);
    }
    /**
     * Uses fn_call as given, so the caller supplies the parentheses and any arguments:
     * "staging.fn_x(1)" becomes "{call staging.fn_x(1)}".
     */
    private static void runPGFunctionCall(String fn_call) throws SQLException {
        System.out.println("Call function: " + fn_call);
        Connection conn = ConnectDB.getConnection();
        String fn_string = "{call " + fn_call + "}";
        CallableStatement call = conn.prepareCall(fn_string);
        // Same outcome rule as runPGFunction: true for a result set or for an update count of zero
        // or more.
        boolean result = call.execute();
        if (! result) {
            if (call.getUpdateCount() >= 0) {
                result = true;
            }
        }
        call.close();
        conn.close();
        System.out.println("Called: " + result);
    }

    public static void main(String argv[]) throws SQLException {
        // Integer.decode accepts signs and radix prefixes, so "-13", "0x10" (16) and "010" (octal,
        // 8) are all valid. A missing argument throws ArrayIndexOutOfBoundsException and a
        // non-numeric one throws NumberFormatException, both before any connection is made.
        int paramNumber = Integer.decode(argv[0]);
        Properties properties = PropertiesUtils.getProperties();
        String dbhost = properties.getProperty("db_dw3_host");
        String dbport = properties.getProperty("db_dw3_port");
        String dbname = properties.getProperty("db_dw3_database_name");
        String userName = properties.getProperty("db_dw3_name");
        String password = properties.getProperty("db_dw3_password");

        // The connection settings are stored before any branch below calls
        // ConnectDB.getConnection, so these assignments must stay ahead of the dispatch.
        ConnectDB.host = dbhost;
        ConnectDB.port = dbport;
        ConnectDB.databaseName = dbname;
        ConnectDB.userName = userName;
        ConnectDB.passwd = password;

        System.out.println("Run param program on " + dbhost + " v.3.7 06-04-2012");
        // Any positive code goes to runParam. Zero and negative codes not matched below fall
        // through every branch, so the program ends after the banner line without touching the
        // database.
        if (paramNumber > 0) {
            System.out.println("Run param: " + paramNumber);
            boolean result = runParam(paramNumber);
            System.out.println("Result is: " + result);

        } else if (paramNumber == -13) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call staging.fn_promote_daily_cumulative_ad_response()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("Promote daily cumulative ad response");
        } else if (paramNumber == -10) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call staging.fn_promote_daily_ad_response_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("Promote daily ad response report");
        } else if (paramNumber == -11) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call staging.fn_promote_monthly_ad_response_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote monthly ad response report");

        } else if (paramNumber == -16) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call staging.fn_promote_monthly_forecast_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote monthly forecast report");
        } else if (paramNumber == -14) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call staging.fn_promote_daily_doubleclick_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote daily double click report");
        } else if (paramNumber == -15) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call staging.fn_promote_daily_adm_data_feed()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote daily adm data feed report");

        } else if (paramNumber == -20) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call staging.fn_promote_monthly_doubleclick_forecast()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote monthly doubleclick forecast report");

        } else if (paramNumber == -22) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn
                    .prepareCall("{call staging.fn_promote_daily_3rd_network_performance_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote daily 3rd network performance report");
        } else if (paramNumber == -23) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn
                    .prepareCall("{call staging.fn_promote_monthly_3rd_network_performance_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote monthly 3rd network performance report");

        } else if (paramNumber == -25) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call  staging.fn_promote_daily_event_tracker_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote daily event tracker report");
        } else if (paramNumber == -26) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call  staging.fn_promote_monthly_event_tracker_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote monthly event tracker report");
        } else if (paramNumber == -28) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn
                    .prepareCall("{call  staging.fn_promote_daily_3rd_network_summary_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote daily 3rd network summary report");
        } else if (paramNumber == -29) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn
                    .prepareCall("{call  staging.fn_promote_monthly_3rd_network_summary_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote monthly 3rd network summary report");
        } else if (paramNumber == -31) {
            // Codes -31 and -32 go through runPGFunction, which also prints whether the call
            // produced a result.
            runPGFunction("staging.fn_promote_daily_resolve_user_agent");
        } else if (paramNumber == -32) {
            runPGFunction("staging.fn_promote_daily_copy_ad_responses");
        } else if (paramNumber == -1000) {
            // argv[1] is required here. runPGFunction appends "()" to it, so the name must not
            // include parentheses or arguments, unlike -2000, where argv[1] is used as the whole
            // call text.
            String function_name_input = argv[1];
            runPGFunction(function_name_input);
        } else if (paramNumber == -2000) {
            String function_name_input = argv[1];
            runPGFunctionCall(function_name_input);
        }
    }
}
