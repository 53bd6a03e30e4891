package com.lantavo.en.latam.entity;

public class WelcomeMsgEntity {
}
