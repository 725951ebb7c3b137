package com.calvatro.opay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class OpayApplicationTest {

    @Autowired
    private DataSource dataSource;

    @Test
    void startsAgainstMariadbWithTheSchema() {
        Integer tables = new JdbcTemplate(dataSource).queryForObject(
                "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = 'opay' AND table_name = 'payment_domain'",
                Integer.class);
        assertEquals(1, tables);
    }
}
