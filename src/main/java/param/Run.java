/*
 * Command-line entry that runs one staging function on the host named by the db_dw1_* properties,
 * selected by an integer code. main decodes the code and stores the connection settings in
 * ConnectDB's static fields. It then either passes a positive code to the task-manager function
 * through runParam and prints its integer result, runs a test function for zero, or runs one of
 * four fixed promote functions for -1, -4, -5 or -7. Other negative codes do nothing after the
 * banner.
 */
package param;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import utils.PropertiesUtils;

public class Run {
    /**
     * Unlike AdResponse.runParam, this reads the function's integer return value from out
     * parameter 1 and returns it. For codes 3 and 5 a refresh of the monthly site traffic report
     * follows; it runs after the result has been read, so the returned value is still the task
     * function's.
     */
    public static int runParam(int paramNumber) throws SQLException {
        Connection conn = ConnectDB.getConnection();
        try {
            CallableStatement call = conn
                    .prepareCall("{? = call staging.fn_manage_process_tasks_with_parameter(?)}");
            call.registerOutParameter(1, Types.INTEGER);
            call.setInt(2, paramNumber);
            call.execute();

            int result = call.getInt(1);
            if (paramNumber == 5 || paramNumber == 3) {
                // The first statement is closed before the variable is reused, so the close after
                // the if releases whichever statement is current.
                call.close();
                call = conn.prepareCall("{call staging.fn_refresh_monthly_site_traffic_report()}");
                call.execute();
                System.out.println("Run fn_refresh_monthly_site_traffic_report()");
            }
            call.close();
            return result;
        } finally {
            conn.close();
        }
    }

    public static void main(String argv[]) throws SQLException {
        // Integer.decode treats a leading zero as octal, so "010" selects code 8, not 10, and
        // "0x5" selects 5.
        int paramNumber = Integer.decode(argv[0]);
        Properties properties = PropertiesUtils.getProperties();
        String dbhost = properties.getProperty("db_dw1_host");
        String dbport = properties.getProperty("db_dw1_port");
        String dbname = properties.getProperty("db_dw1_database_name");
        String userName = properties.getProperty("db_dw1_name");
        String password = properties.getProperty("db_dw1_password");

        // Assigned before any branch below calls ConnectDB.getConnection.
        ConnectDB.host = dbhost;
        ConnectDB.port = dbport;
        ConnectDB.databaseName = dbname;
        ConnectDB.userName = userName;
        ConnectDB.passwd = password;

        System.out.println("V.5.0");

        if (paramNumber > 0) {
            System.out.println("Run param" + paramNumber);
            int result = runParam(paramNumber);
            System.out.println("Result is: " + result);
        } else if (paramNumber == 0) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{? =call staging.fn_test2(?)}");
            call.registerOutParameter(1, Types.INTEGER);
            call.setInt(2, 5);
            call.execute();
            double result = call.getInt(1);
            call.close();
            conn.close();
            System.out.println("Run test call function");
            System.out.println(result);
        } else if (paramNumber == -1) {
            // The promote branches run a parameterless function and ignore what it returns.
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call staging.fn_promote_daily_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("Promote daily report");
        } else if (paramNumber == -5) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call staging.fn_promote_monthly_traffic_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote monthly traffic report");
        } else if (paramNumber == -4) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call staging.fn_promote_monthly_partner_report()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote monthly partner report");
        } else if (paramNumber == -7) {
            Connection conn = ConnectDB.getConnection();
            CallableStatement call = conn.prepareCall("{call staging.fn_promote_monthly_impression_inventory()}");
            call.execute();
            call.close();
            conn.close();
            System.out.println("promote Monthly Impression inventory");
        }

    }
}
