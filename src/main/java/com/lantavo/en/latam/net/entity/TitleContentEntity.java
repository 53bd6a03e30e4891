package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class TitleContentEntity implements Serializable {
}
