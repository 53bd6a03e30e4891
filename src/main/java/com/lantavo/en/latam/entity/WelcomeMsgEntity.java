package com.lantavo.en.latam.entity;

import java.io.Serializable;

public class WelcomeMsgEntity implements Serializable {
}
