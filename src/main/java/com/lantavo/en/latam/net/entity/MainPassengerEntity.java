package com.lantavo.en.latam.net.entity;

/**
 * The member's own passenger details, used to prefill the lead passenger.
 */
public class MainPassengerEntity {
    private PassengerVoEntity passengerVo;

    public PassengerVoEntity getPassengerVo() {
        return passengerVo;
    }

    public void setPassengerVo(PassengerVoEntity passengerVo) {
        this.passengerVo = passengerVo;
    }
}
