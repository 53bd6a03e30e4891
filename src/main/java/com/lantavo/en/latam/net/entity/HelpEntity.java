package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class HelpEntity implements Serializable {
}
