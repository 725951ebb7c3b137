package com.calvatro.opay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The program starts against MariaDB and applies its schema. */
class StartTest extends JobTest {

    @Test
    void startsWithTheSchema() {
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM warn_rule_config", Integer.class));
    }
}
