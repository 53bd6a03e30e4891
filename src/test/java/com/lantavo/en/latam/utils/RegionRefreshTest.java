package com.lantavo.en.latam.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.lantavo.en.latam.net.entity.RegionEntity;
import devtools.Member;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** region/available: a region the server has changed replaces the member's stored one; and its host stays the one stored. */
@RunWith(RobolectricTestRunner.class)
public class RegionRefreshTest extends StandInTest {
    @Test
    public void changedRegionIsPickedUp() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // the region the login screen stored for her
        JSONObject chosen = backend.seed.getJSONArray("regions").getJSONObject(0).clone();
        chosen.put("host", "https://latin-america.app.example/");
        RegionManager.saveRegion(JSON.parseObject(chosen.toJSONString(), RegionEntity.class));
        assertEquals("latin-america", RegionManager.getCurrentRegion().getRegionCode());
        JSONObject region = backend.seed.getJSONArray("regions").getJSONObject(0);
        String before = region.getString("programName");
        // the server renames the programme of the member's region
        region.put("programName", "Airport Benefits Plus");
        try {
            RegionManager.refreshRegions();
            Member.idleUntil(() -> "Airport Benefits Plus".equals(RegionManager.getCurrentRegion().getProgramName()));
            assertEquals("Airport Benefits Plus", RegionManager.getCurrentRegion().getProgramName());
            assertEquals("https://latin-america.app.example/", RegionManager.getCurrentHost());
        } finally {
            region.put("programName", before);
        }
    }
}
