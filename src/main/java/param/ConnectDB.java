package param;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConnectDB {
    // Set by each program's main from its settings before the first getConnection call.
    public static String host;
    public static String port;
    public static String databaseName;
    public static String userName;
    public static String passwd;

    public static Connection getConnection() throws SQLException {
        // Unset fields are concatenated as the text "null", so all five must be assigned before
        // this call.
        String url = "jdbc:postgresql://" + host + ":" + port + "/" + databaseName;
        return DriverManager.getConnection(url, userName, passwd);
    }
}
