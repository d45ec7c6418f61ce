package com.valrevan.pharmacy.entity.config;

import java.io.Serializable;

/**
 * The module's configuration as SharedHelper keeps it (JSON in preferences); no field is read.
 */
public class ConfigInfo implements Serializable {
}
