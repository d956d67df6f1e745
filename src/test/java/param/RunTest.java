/*
 * Runs Run.main with one code per call and checks, through CallLog, which database functions were
 * called, in order. Positive codes are expected to reach the task function with that number as its
 * parameter, and codes 3 and 5 are expected to add a monthly site traffic refresh. Zero and four
 * negative codes are expected to reach fixed functions. The setup fills ConnectDB's static fields
 * so that CallLog can connect, then empties the log.
 */
package param;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RunTest {
    @BeforeEach
    void emptyCallLog() throws Exception {
        // An unlisted negative number only points ConnectDB at dw1.
        Run.main(new String[] {"-2"});
        // Taking the log discards anything the setup run recorded.
        CallLog.take();
    }

    @Test
    void taskCallsTaskFunctionAndPrintsItsResult() throws Exception {
        // This uncaptured first run also reaches the log, which is why two identical task calls
        // are expected below.
        Run.main(new String[] {"4"});
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush on the capturing stream puts everything main prints into the buffer before the
        // check reads it.
        System.setOut(new PrintStream(printed, true));
        try {
            Run.main(new String[] {"4"});
        } finally {
            // Restoring System.out in finally keeps later tests printing to the console even if
            // main throws.
            System.setOut(stdout);
        }
        assertTrue(printed.toString().contains("Result is: 2"), printed.toString());
        assertEquals(List.of("fn_manage_process_tasks_with_parameter(4)", "fn_manage_process_tasks_with_parameter(4)"),
                CallLog.take());
    }

    @Test
    void tasksThreeAndFiveAlsoRefreshMonthlySiteTraffic() throws Exception {
        Run.main(new String[] {"3"});
        // Passing 0x5 checks that the code is expected to be parsed as five, so hex notation must
        // be accepted as well as decimal.
        Run.main(new String[] {"0x5"});
        assertEquals(List.of("fn_manage_process_tasks_with_parameter(3)", "fn_refresh_monthly_site_traffic_report",
                "fn_manage_process_tasks_with_parameter(5)", "fn_refresh_monthly_site_traffic_report"),
                CallLog.take());
    }

    @Test
    void zeroCallsTestFunctionWithFive() throws Exception {
        // Zero is expected to call fn_test2 with a fixed 5, not with the code itself.
        Run.main(new String[] {"0"});
        assertEquals(List.of("fn_test2(5)"), CallLog.take());
    }

    @Test
    void promoteCodesCallTheirFunctions() throws Exception {
        // Each pair is a code and the full function name it must reach; the code doubles as the
        // assertion message.
        String[][] promotes = {{"-1", "fn_promote_daily_report"}, {"-4", "fn_promote_monthly_partner_report"},
                {"-5", "fn_promote_monthly_traffic_report"}, {"-7", "fn_promote_monthly_impression_inventory"}};
        for (String[] promote : promotes) {
            Run.main(new String[] {promote[0]});
            assertEquals(List.of(promote[1]), CallLog.take(), promote[0]);
        }
    }

    @Test
    void unlistedNegativeCallsNothing() throws Exception {
        // -3 lies between the listed codes -1 and -4 but is not mapped, so nothing may be logged.
        Run.main(new String[] {"-3"});
        assertEquals(List.of(), CallLog.take());
    }
}
